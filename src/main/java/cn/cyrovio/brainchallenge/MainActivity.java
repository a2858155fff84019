/*
 * Shows the title screen: a rotating title, a start button that plays a sound and opens
 * ChoiceActivity, an options menu with about and quit entries, and a back key that exits only on a
 * second press within two seconds. The MediaPlayer made in onCreate is shared by the click
 * listener and released in onDestroy. onCreate also passes this activity to two mcinterface calls.
 */
package cn.cyrovio.brainchallenge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.weidzj.myinterface.mcinterface;

/*
 * 主界面
 */
public class MainActivity extends Activity {
	public static final long startTime=1386680356294L;
	public static final int delayHour=0;
	/**
	 * Max_level is public, static and not final, so any class can read or change the question
	 * count while the app runs.
	 */
	public static int Max_level=120;//题目总数量
	private TextView main_sunshine;//主标题
	private Button 	btn_go;//开始游戏按钮
	private Animation sunshineAnimation;//主标题动画
	private Animation btn_clickAnimation;//开始按钮动画
	/**
	 * exitTime starts at 0, so the first back press is always more than 2000 ms after it and only
	 * shows the hint.
	 */
	private long      exitTime=0;//上次按下返回键的时间
	private MediaPlayer enterPlay;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		//控件的初始化
		main_sunshine=findViewById(R.id.main_sunshine);
		btn_go=findViewById(R.id.btn_go);
		//加载动画
		sunshineAnimation=AnimationUtils.loadAnimation(this, R.anim.main_title_rotate);
		btn_clickAnimation=AnimationUtils.loadAnimation(this, R.anim.btn_click_translate);
		//开启动画效果 
	    main_sunshine.startAnimation(sunshineAnimation);
		// The player is made once and reused: each click calls start on it, and onDestroy releases
		// it.
		enterPlay = MediaPlayer.create(this, R.raw.enter);
        enterPlay.setAudioStreamType(AudioManager.STREAM_MUSIC);
        enterPlay.setLooping(false);
        enterPlay.setVolume(100,100);
		//开始按钮的监听
		View.OnClickListener onClickListener=new View.OnClickListener(){
			public void onClick(View v) {
				// The sound starts before the switch, so it plays for any view given this
				// listener, not only btn_go.
				enterPlay.start();
				switch (v.getId()) {
				//如果是开始按钮被点击
				case R.id.btn_go:
					//开始按钮的动画
					btn_go.startAnimation(btn_clickAnimation);
					//开启新的界面
					startActivity(new Intent(MainActivity.this,ChoiceActivity.class));
					break;

				default:
					break;
				}
			}
		};
		btn_go.setOnClickListener(onClickListener);
		setmenulogo();
		setes();
	}
	
    private void setmenulogo(){
        mcinterface inf=new mcinterface();
        inf.setmyinterfaceP2(this,2);
    }
    
    private void setes(){
        mcinterface inf=new mcinterface();
        inf.setmyinterfaceeS2(this);
    }
    
    private void setesexit(){
    }
    //更多的相关操作
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item ids 1 and 2 are the values onOptionsItemSelected checks, so they must change
		// together.
		menu.add(1,1,1,"关于");
		menu.add(2,2,2, "退出");
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
			builder.setTitle("关于软件");
			builder.setMessage("作者邮箱:author@mail.example\n\n软件版本:1.4.2.08\n");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.show();
		}
		if (item.getItemId() == 2) {
			finish();		
		}

		// Both menu branches still go on to the superclass call, and its result is returned.
		return super.onOptionsItemSelected(item);
	}


	protected void onResume() {
		super.onResume();
		
	}


	protected void onPause() {
		super.onPause();	
		
	}
	@Override
	protected void onDestroy() {
		enterPlay.release();
		super.onDestroy();
	}
	//监听退出键,2秒内连按两下退出程序
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnvalue=true;
		if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN){
			// Example: presses at 10000 and 11500 ms differ by 1500, which is not over 2000, so
			// the second press finishes and exits the process. A press at 12500 instead would show
			// the hint again and reset exitTime.
			if((System.currentTimeMillis()-exitTime)>2000)
			{
				Toast toast=Toast.makeText(getApplicationContext(), "再按一次返回键退出程序",Toast.LENGTH_LONG);
				toast.show();
				exitTime=System.currentTimeMillis();	
			}
			else
			{
				finish();
				System.exit(0);
			}
		}else
			returnvalue=super.onKeyDown(keyCode, event);		
		return returnvalue;
	}
}
