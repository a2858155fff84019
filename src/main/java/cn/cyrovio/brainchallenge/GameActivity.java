/*
 * Runs one session of a picture-riddle game. A question image is shown, the player taps characters
 * in a grid to fill two, three or four answer slots, and a full set of slots is checked against
 * the level's answer. onCreate loads the saved level, highest level and coins through FileUtil,
 * takes the start level from the intent and calls gameInit. The grid listener, the three inner
 * dialogs and onDestroy then share per_level, highest_level and money. Solving a level shows a
 * dialog whose button either advances per_level and reruns gameInit, or ends the activity after
 * the last level.
 */
package cn.cyrovio.brainchallenge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.weidzj.myinterface.mcinterface;

public class GameActivity extends Activity {

	private TextView level_number;
	private TextView money_number;
	private TextView question;//问题区域
	private GridView input_grid;//答案区域
	/**
	 * Four answer slots. Only the first two, three or four are used, depending on the level, and a
	 * slot counts as empty when its text equals the empty string.
	 */
	private TextView[] answer=new TextView[4];
	private Button btn_help;
	private Button btn_share;
	private InputGridViewAdapter inputGridViewAdapter;
	
	/**
	 * enterPlay is created once in onCreate and reused for every click sound. winPlay and losePlay
	 * are recreated for each result, and the previous instance is released first.
	 */
	private MediaPlayer enterPlay;
	private MediaPlayer winPlay;
	private MediaPlayer losePlay;
	private  Animation wrong_warnAnimation;//答错时的提示动画
	
	
	/**
	 * Answers are indexed by level-1. Levels 1-40 use two characters, 41-80 three and later levels
	 * four, matching the answer slots used in gameInit, isRight and isComplete.
	 */
	private static String[] answer_source={"汗水","年龄","田鸡","乌龟","囚车","棺材","气球","几秒","壁虎","当铺","窗户","天国","海地","蜗牛","青岛","蝙蝠",
		"眼睛","橡皮","手指","无聊","遗书","右手","婴儿","荔枝","理解","印度","上帝","没了","孤儿","情意","做梦","问题","自己","辞海","晒黑",
		"银河","牢房","医院","下棋","高峰","两头牛","吃官司","袋泡茶","好望角","白花油","两个人","空房子","中国话","救火车","旧金山","没关系",
		"卫生球","他死了","算错时","牵牛花","玩具车","售票员","橡皮擦","红萝卜","四分钟","我母亲","榨果汁","消防队","好奇心","棺材店","走马步",
		"五月花","加菲猫","哮天犬","死人钱","都是人","墙头草","两只手","吵死人","外星话","香港脚","用吸管","第一粒","抗生素","版权页","好色之徒",
		"坏的时候","树不会跳","一公一母","它是只鸟","三番两次","肝胆相照","记得起床","多多保重","心比天高","人造卫星","猫捉老鼠","滥竽充数",
		"一只不卖","交通警察","与狼共舞","大宝不在","全部死亡","在镜子里","美式英语","老子高兴","肢体语言","用笔写字","他是色盲","一前一后",
		"动物的脚","怀疑对象","有机可乘","南昌起义","接生的人","仰卧起坐","一屁股债","宇宙飞船","无价之宝","画上的树","没人吃鱼","水龙头里",
		"因祸得福","头比较痛","修理小明"
				};
	/**
	 * Picture for each level, also indexed by level-1, so a level number must lie between 1 and
	 * the array length before gameInit runs.
	 */
	private static int[] question_source={R.drawable.question_001,R.drawable.question_002,R.drawable.question_003,R.drawable.question_004,R.drawable.question_005
		,R.drawable.question_006,R.drawable.question_007,R.drawable.question_008,R.drawable.question_009,R.drawable.question_010
		,R.drawable.question_011,R.drawable.question_012,R.drawable.question_013,R.drawable.question_014,R.drawable.question_015
		,R.drawable.question_016,R.drawable.question_017,R.drawable.question_018,R.drawable.question_019,R.drawable.question_020
		,R.drawable.question_021,R.drawable.question_022,R.drawable.question_023,R.drawable.question_024,R.drawable.question_025
		,R.drawable.question_026,R.drawable.question_027,R.drawable.question_028,R.drawable.question_029,R.drawable.question_030
		,R.drawable.question_031,R.drawable.question_032,R.drawable.question_033,R.drawable.question_034,R.drawable.question_035
		,R.drawable.question_036,R.drawable.question_037,R.drawable.question_038,R.drawable.question_039,R.drawable.question_040
		,R.drawable.question_041,R.drawable.question_042,R.drawable.question_043,R.drawable.question_044,R.drawable.question_045
		,R.drawable.question_046,R.drawable.question_047,R.drawable.question_048,R.drawable.question_049,R.drawable.question_050
		,R.drawable.question_051,R.drawable.question_052,R.drawable.question_053,R.drawable.question_054,R.drawable.question_055
		,R.drawable.question_056,R.drawable.question_057,R.drawable.question_058,R.drawable.question_059,R.drawable.question_060
		,R.drawable.question_061,R.drawable.question_062,R.drawable.question_063,R.drawable.question_064,R.drawable.question_065
		,R.drawable.question_066,R.drawable.question_067,R.drawable.question_068,R.drawable.question_069,R.drawable.question_070
		,R.drawable.question_071,R.drawable.question_072,R.drawable.question_073,R.drawable.question_074,R.drawable.question_075
		,R.drawable.question_076,R.drawable.question_077,R.drawable.question_078,R.drawable.question_079,R.drawable.question_080
		,R.drawable.question_081,R.drawable.question_082,R.drawable.question_083,R.drawable.question_084,R.drawable.question_085
		,R.drawable.question_086,R.drawable.question_087,R.drawable.question_088,R.drawable.question_089,R.drawable.question_090
		,R.drawable.question_091,R.drawable.question_092,R.drawable.question_093,R.drawable.question_094,R.drawable.question_095
		,R.drawable.question_096,R.drawable.question_097,R.drawable.question_098,R.drawable.question_099,R.drawable.question_100
		,R.drawable.question_101,R.drawable.question_102,R.drawable.question_103,R.drawable.question_104,R.drawable.question_105
		,R.drawable.question_106,R.drawable.question_107,R.drawable.question_108,R.drawable.question_109,R.drawable.question_110
		,R.drawable.question_111,R.drawable.question_112,R.drawable.question_113,R.drawable.question_114,R.drawable.question_115
		,R.drawable.question_116,R.drawable.question_117,R.drawable.question_118,R.drawable.question_119,R.drawable.question_120
		};
	
	/**
	 * Level being played. It starts from the intent extra, and MyDialog raises it when the player
	 * moves to the next level.
	 */
	private int per_level;
	/**
	 * Saved level read at start. onDestroy writes per_level back only if it went past this value.
	 */
	private int former_level;
	/**
	 * Coin balance read from storage. It rises by 3 for a newly solved level and falls by 20 for
	 * each revealed answer, and onDestroy writes it back.
	 */
	private int money;
	/**
	 * Highest level already solved. Coins are awarded only for solving a level beyond it, so
	 * replaying an earlier level pays nothing.
	 */
	private int highest_level;
	private void setmenulogo()
	{
		mcinterface inf=new mcinterface();
		inf.setmyinterfaceP3(GameActivity.this, 2);
	}
	private void setes()
	{
		mcinterface inf=new mcinterface();
		inf.setmyinterfaceeS3(GameActivity.this);
	}
	@Override
	@SuppressLint("CutPasteId")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_view);
		// The notice is shown when the stored start flag equals 1. Confirming it stores 2 through
		// writeStart, a value this check does not match.
		if(FileUtil.readStart(GameActivity.this)==1)
		{
			AlertDialog.Builder builder=new AlertDialog.Builder(GameActivity.this);
			builder.setTitle(" 温馨提示").setMessage("游戏内金币有限，且不支持积分获取，请您谨慎使用！祝您玩的愉快！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					FileUtil.writeStart(GameActivity.this, 2);
					dialog.dismiss();
				}
			});
			builder.show();
		}
		input_grid=findViewById(R.id.input_grid);
		level_number=findViewById(R.id.level_number);
		money_number=findViewById(R.id.money_number);
		question=findViewById(R.id.question);
		btn_help=findViewById(R.id.heip);
		btn_share=findViewById(R.id.share);
		answer[0]=findViewById(R.id.answer0);
		answer[1]=findViewById(R.id.answer1);
		answer[2]=findViewById(R.id.answer2);
		answer[3]=findViewById(R.id.answer3);
		wrong_warnAnimation=AnimationUtils.loadAnimation(this, R.anim.wrong_warn);
		highest_level=FileUtil.readHighestLevel(GameActivity.this);
		former_level=FileUtil.readLevel(GameActivity.this);
		//获取关卡
		Intent intent=getIntent();
		// The calling intent must carry an int extra "level"; it picks the first level shown.
		per_level=intent.getExtras().getInt("level");	
		money=FileUtil.readMoney(GameActivity.this);//获取金币
		//创建音效播放器
		enterPlay=MediaPlayer.create(this, R.raw.enter);
		enterPlay.setAudioStreamType(AudioManager.STREAM_MUSIC);
		enterPlay.setLooping(false);
		enterPlay.setVolume(100, 100);
		// gameInit must run after every view lookup above, because it writes to the question,
		// labels, grid and answer slots.
		gameInit(per_level);
		//内容区域的监听事件
		input_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
                    enterPlay.start();
					// The character is read back from the tapped cell's word view. Cells are not
					// removed or disabled, so the same character can be tapped again.
					TextView input_txt = input_grid.getChildAt(position).findViewById(R.id.word);  
					//获取输入答案
					if(per_level<=40)
					{
						for(int j=0;j<2;j++)
						{
							if((answer[j].getText().toString()).equals(""))
							{
								answer[j].setText(input_txt.getText().toString());
								break;
							}								
						}					
					}else if(per_level<=80)
					{
						for(int j=0;j<3;j++)
						{
							if((answer[j].getText().toString()).equals(""))
							{
								answer[j].setText(input_txt.getText().toString());
								break;
							}
						}
					}else {
						for(int j=0;j<4;j++)
						{
							if((answer[j].getText().toString()).equals(""))
							{
								answer[j].setText(input_txt.getText().toString());
								break;
							}
						}
					}
					//动画事件之间的跳转
					if(isComplete(per_level))
					{
						if(isRight(per_level))
						{
							//创建音效播放器
							if(winPlay!=null) winPlay.release();
							winPlay=MediaPlayer.create(GameActivity.this, R.raw.coin);
							winPlay.setAudioStreamType(AudioManager.STREAM_MUSIC);
							winPlay.setLooping(false);
							winPlay.setVolume(100, 100);
							winPlay.start();
							// On the final level, SuccessDialog ends the activity instead of
							// offering a next level.
							if(per_level==MainActivity.Max_level)
							{
								SuccessDialog successDialog=new SuccessDialog(GameActivity.this);
								successDialog.show();							    
							}else {
								MyDialog myDialog=new MyDialog(GameActivity.this, per_level);
								myDialog.show();
							}
							// Coins and highest_level change at once, while the dialog is up.
							// Example: with highest_level 7, solving level 8 adds 3 coins and sets
							// highest_level to 8; solving level 8 again adds nothing.
							if(highest_level<per_level)
							{
								money+=3;
								money_number.setText(String.valueOf(money));
								highest_level=per_level;
							}
						}else {	
							if(losePlay!=null) losePlay.release();
							losePlay=MediaPlayer.create(GameActivity.this, R.raw.die);
							losePlay.setAudioStreamType(AudioManager.STREAM_MUSIC);
							losePlay.setLooping(false);
							losePlay.setVolume(150, 150);
							losePlay.start();
							// A wrong answer empties all four slots, the unused ones included, and
							// plays the warning animation on each so the player can start over.
							for(int i=0;i<answer.length;i++)
							{
								answer[i].startAnimation(wrong_warnAnimation);
								answer[i].setText("");
							}
						}
					}
			}
		});
		//帮助事件监听
		btn_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enterPlay.start();
				// The prompt passed here is also the starting state that AnswerDialog compares its
				// text against, so the two strings must stay identical.
				AnswerDialog answerDialog=new AnswerDialog(GameActivity.this,"是否花费20金币获取答案?");
				answerDialog.show();
			}
		});
		//分享事件监听
		btn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enterPlay.start();
				Intent share_intent=new Intent(Intent.ACTION_SEND);
				share_intent.putExtra(Intent.EXTRA_TEXT,"我正在玩《脑力挑战》，真的很好玩哦！你也来试试吧！");  
				share_intent.putExtra(Intent.EXTRA_TITLE,"好游戏分享");  
				share_intent.setType("text/*");
				startActivity(Intent.createChooser(share_intent, "请选择分享方式"));
			}
		});
		setmenulogo();
		setes();
	}
	private void setesexit()
	{
	}
	/**
	 * Resets the screen for a level: picture, level and coin labels, a fresh shuffled character
	 * grid and empty slots. It makes visible the first two, three or four slots for levels up to
	 * 40, up to 80 and above 80.
	 */
	public  void gameInit(int level){
		question.setBackgroundResource(question_source[level-1]);
		level_number.setText(String.valueOf(level));
		money_number.setText(String.valueOf(money));
		//答案区域
		inputGridViewAdapter=new InputGridViewAdapter(GameActivity.this,level);
		input_grid.setAdapter(inputGridViewAdapter);
		input_grid.setGravity(Gravity.CENTER_HORIZONTAL);
		input_grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		//组件区域
		for(int i=0;i<answer.length;i++)
		{
			answer[i].setText("");			
		}
		if(level<=40)
		{
			answer[0].setVisibility(View.VISIBLE);
			answer[1].setVisibility(View.VISIBLE);
		}else if(level<=80)
		{
			answer[0].setVisibility(View.VISIBLE);
			answer[1].setVisibility(View.VISIBLE);
			answer[2].setVisibility(View.VISIBLE);
		}else {
			answer[0].setVisibility(View.VISIBLE);
			answer[1].setVisibility(View.VISIBLE);
			answer[2].setVisibility(View.VISIBLE);
			answer[3].setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Compares slot j with the j-th character of the level's answer and returns false at the first
	 * mismatch. Example: on level 1, slots holding the two answer characters in order give true,
	 * and swapped they give false.
	 */
	public Boolean isRight(int level)
	{
		if(level<=40)
		{
			for(int j=0;j<2;j++)
			{
				char answer_char=answer_source[level-1].charAt(j);
					if(!(String.valueOf(answer_char)).equals(answer[j].getText().toString()))
					{
						return false;
					}					
			}	
		}else if(level<=80)
		{
			for(int j=0;j<3;j++)
			{
				char answer_char=answer_source[level-1].charAt(j);
				if(!(String.valueOf(answer_char)).equals(answer[j].getText().toString()))
				{
					return false;
				}							
			}
		}else {
			for(int j=0;j<4;j++)
			{
				char answer_char=answer_source[level-1].charAt(j);
				if(!(String.valueOf(answer_char)).equals(answer[j].getText().toString()))
				{
					return false;
				}						
			}
		}
		return true;
	}
	/**
	 * Uses the same 40/80 level bands as isRight and returns false at the first empty used slot,
	 * so isRight only runs on full slots.
	 */
	public Boolean isComplete(int level)
	{
		if(level<=40)
		{
			for(int j=0;j<2;j++)
			{
				if((answer[j].getText().toString()).equals(""))
				{
					return false;
				}									
			}	
		}else if(level<=80)
		{
			for(int j=0;j<3;j++)
			{
				if((answer[j].getText().toString()).equals(""))
				{
					return false;
				}								
			}
		}else {
			for(int j=0;j<4;j++)
			{
				if((answer[j].getText().toString()).equals(""))
				{
					return false;
				}							
			}
		}
		return true;
	}

	/**
	 * 点击下一个的自定义Dialog
	 *
	 */
	class MyDialog extends Dialog  implements android.view.View.OnClickListener
	{
		private TextView dialog_levelnumber;
		private Button dialog_next;
		private int level_number;
		/**
		 * Shows the solved level's number. The dialog is not cancelable, so its next button is the
		 * only way out.
		 */
		public MyDialog(Context context,int levelnumber) {
			super(context,R.style.dialog);
			setContentView(R.layout.dialog_view);
			level_number=levelnumber;
			dialog_levelnumber=findViewById(R.id.dialog_levelnumber);
			dialog_next=findViewById(R.id.dialog_next);
			dialog_levelnumber.setText(String.valueOf(level_number));
			dialog_next.setOnClickListener(this);
			this.setCancelable(false);
		}
		@Override
		public void onClick(View v) {
			enterPlay.start();
			if(v.getId()==R.id.dialog_next)
			{
				// per_level is incremented before gameInit so the next level loads. This dialog is
				// only shown below Max_level, so the new value stays in range.
				per_level++;
				gameInit(per_level);
				this.dismiss();
			}
		}
	}
	/**
	 * 成功通关的Dialog
	 *
	 */
	class SuccessDialog extends Dialog  implements android.view.View.OnClickListener
	{
		private Button success_sure;
		/**
		 * Not cancelable. Its button finishes the activity, which leads to onDestroy saving
		 * progress and coins.
		 */
		public SuccessDialog(Context context) {
			super(context,R.style.dialog);
			setContentView(R.layout.success_dialog_view);
			success_sure=findViewById(R.id.success_sure);
			success_sure.setOnClickListener(this);
			this.setCancelable(false);
		}
		@Override
		public void onClick(View v) {
			enterPlay.start();
			if(v.getId()==R.id.success_sure)
			{
				finish();
			}
			this.dismiss();
		}
	}
	class AnswerDialog extends Dialog implements android.view.View.OnClickListener
	{
		private Button alert_yes;
		private Button alert_no;
		private TextView alert_warn;
		private String content;
		
		
		/**
		 * content is both displayed and used as the dialog's starting state in onClick.
		 */
		public AnswerDialog(Context context,String content) {
			super(context,R.style.dialog);
			setContentView(R.layout.alert_dialog_view);
			this.content=content;
			alert_warn=findViewById(R.id.alert_warn);
			alert_yes=findViewById(R.id.alert_yes);
			alert_no=findViewById(R.id.alert_no);
			alert_warn.setText(this.content);
			alert_yes.setOnClickListener(this);
			alert_no.setOnClickListener(this);
			this.setCancelable(false);
		}

		// 按钮的转跳
		@Override
		public void onClick(View v) {
			enterPlay.start();
			switch (v.getId()) {
			case R.id.alert_yes: // 确定
				// The text of alert_warn acts as the dialog's state: prompt, shortage notice, or
				// shown answer. With fewer than 20 coins, the first yes shows the shortage and the
				// second closes the dialog. Once the answer is shown, yes closes it; otherwise 20
				// coins are spent. Example: 25 coins become 5 and the answer appears.
				if(money<20&&alert_warn.getText().toString().equals("是否花费20金币获取答案?"))
				{
					alert_warn.setText("金币余额不足");
				}else if (money<20&&alert_warn.getText().toString().equals("金币余额不足"))
				{
					this.dismiss();
				}else if(alert_warn.getText().toString().equals("正确答案："+answer_source[per_level-1]))
				{
					this.dismiss();
				}else {
					// Revealing an answer counts this level as solved, so highest_level rises to
					// it if lower, and that value is saved in onDestroy.
					highest_level=Math.max(highest_level, per_level);
					alert_warn.setText("正确答案："+answer_source[per_level-1]);
					money-=20;
					money_number.setText(String.valueOf(money));	
				}
				
				break;

			case R.id.alert_no:// 取消
				this.dismiss();
				break;
			default:
				break;
			}
		}
	}
	/**
	 * 答案区域: a fixed number of cells, all shown at once, holding each character of the level's
	 * answer among characters of the other answers, in shuffled order.
	 */
	static class InputGridViewAdapter extends BaseAdapter
	{
		/**
		 * Fixed grid size. The answer supplies its own characters and distinct characters from
		 * other answers fill the rest, so a two-character answer gets 22 fillers.
		 */
		private static final int CELL_COUNT=24;
		private LayoutInflater inflater;
		private List<String> words=new ArrayList<String>();

		public InputGridViewAdapter(Context context,int level) {
			this.inflater=LayoutInflater.from(context);
			// Every character of the answer is added, even a repeated one, so each slot has a
			// matching cell.
			for(char answer_char:answer_source[level-1].toCharArray())
			{
				words.add(String.valueOf(answer_char));
			}
			List<String> others=new ArrayList<String>();
			for(String source:answer_source)
			{
				for(char other_char:source.toCharArray())
				{
					String other=String.valueOf(other_char);
					// Skips characters of the current answer and ones already collected, so no
					// filler repeats and no decoy matches an answer character.
					if(!words.contains(other)&&!others.contains(other))
					{
						others.add(other);
					}
				}
			}
			// Shuffling before subList picks a random set of fillers, and the second shuffle mixes
			// the answer characters in among them.
			Collections.shuffle(others);
			// There must be at least CELL_COUNT minus the answer length distinct other characters,
			// or subList throws IndexOutOfBoundsException.
			words.addAll(others.subList(0, CELL_COUNT-words.size()));
			Collections.shuffle(words);
		}

		@Override
		public int getCount() {
			return words.size();
		}

		@Override
		public Object getItem(int position) {
			return words.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new cell on each call without using convertView. onItemClick reads the
			// character back from this cell's word view.
			View view=inflater.inflate(R.layout.input_item, null);
			TextView word=view.findViewById(R.id.word);
			word.setText(words.get(position));
			return view;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		// The level is saved only when play went past the stored level. Highest level and coins
		// are always written.
		if(per_level>former_level)
		{
			FileUtil.writeLevel(GameActivity.this, per_level);
		}
		FileUtil.writeHighestLevel(GameActivity.this, highest_level);
		FileUtil.writeMoney(GameActivity.this, money);
		// enterPlay always exists once onCreate has run. The other two players exist only if a
		// result sound has played.
		enterPlay.release();
		if(winPlay!=null) winPlay.release();
		if(losePlay!=null) losePlay.release();
		super.onDestroy();
	}
}
