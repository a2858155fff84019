/*
 * Shows the level-selection grid and decides which levels can be opened. loadProgress shows a
 * spinner dialog and starts a worker thread. That thread waits one second, reads the unlocked
 * level through FileUtil, builds the adapter and sends message 1 to mHandler. On the main thread,
 * the handler binds the adapter, wires up clicks and closes the dialog. Progress reloads in both
 * onCreate and onRestart, so coming back from a game refreshes which cells are unlocked.
 */
package cn.cyrovio.brainchallenge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

public class ChoiceActivity extends Activity{

	private GridViewAdapter gridViewAdapter;
	/**
	 * Highest unlocked level, set by the worker thread before the message is sent; cells at
	 * positions below this value are playable.
	 */
	private int level;
	private GridView level_grid ;
	ProgressDialog mProgressDialog;  
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				level_grid = findViewById(R.id.choice_grid);
				level_grid.setAdapter(gridViewAdapter);
				level_grid.setSelector(R.drawable.button_unlock_bg_pressed);
				level_grid
						.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Levels are 1-based; only unlocked ones can be opened
								if (position + 1 <= level) {
									// With level 3, positions 0 to 2 open levels 1 to 3 in
									// GameActivity, and position 3 shows the locked toast.
									Intent intent = new Intent(
											ChoiceActivity.this,
											GameActivity.class);
									Bundle b = new Bundle();
									b.putInt("level", position + 1);
									intent.putExtras(b);
									startActivity(intent);
								} else {
									Toast.makeText(ChoiceActivity.this, "本关还未解锁！",
											Toast.LENGTH_LONG).show();
								}

							}

						});
				// Cancels whichever dialog the latest loadProgress call stored in the field.
				mProgressDialog.cancel();  
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choice);
		loadProgress();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		loadProgress();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	
	public void loadProgress() {
		// Each call makes a new dialog and replaces the field.
		mProgressDialog = new ProgressDialog(ChoiceActivity.this);  
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
		mProgressDialog.setMessage("正在加载数据,请稍后..."); 
		mProgressDialog.setIndeterminate(false); 
		mProgressDialog.show();  

		new Thread(new LoadThread()).start();  
	}

	class LoadThread implements Runnable {

		@Override
		public void run() {

			try {
				Thread.sleep(1000);
				Message message = new Message();
				message.what = 1;
				// Level and adapter are written on this worker thread and read by the handler only
				// after sendMessage.
				level = FileUtil.readLevel(ChoiceActivity.this);
				gridViewAdapter = new GridViewAdapter(ChoiceActivity.this, level);
				mHandler.sendMessage(message);  
				
			} catch (Exception e) {
				// If anything throws, no message is sent and the dialog stays on screen.
				e.printStackTrace();
			}

		}

	}

}
