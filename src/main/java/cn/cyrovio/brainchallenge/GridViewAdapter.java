/*
 * Supplies the level-selection grid with one cell per level up to MainActivity.Max_level. Levels
 * up to the given unlocked level are shown numbered and centered in bold blue. Later levels get a
 * locked background and no number.
 */
package cn.cyrovio.brainchallenge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class GridViewAdapter extends BaseAdapter {
	
	LayoutInflater inflater;
	/**
	 * Highest selectable level. Any cell whose 1-based number is above it is drawn locked.
	 */
	private int level; 
	/**
	 * Set again on each getView call to the cell being built, so it carries nothing between calls.
	 */
	private TextView level_number=null;
	
	public GridViewAdapter(Context context,int level) {
		this.level=level;
		this.inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return MainActivity.Max_level;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view=inflater.inflate(R.layout.griditem, null);
		level_number=view.findViewById(R.id.level);
		// position starts at 0, so with level 5, positions 0 to 4 show the numbers 1 to 5 and
		// position 5 onward is locked.
		if(position+1>level)
		{
    	  level_number.setBackgroundResource(R.drawable.button_locked_bg_normal);
	}else {
  	  level_number.setBackgroundResource(R.drawable.button_unlock_bg_normal);
  	  level_number.setTextColor(Color.BLUE);
  	  level_number.setTypeface(Typeface.DEFAULT_BOLD);
  	  level_number.setTextSize(20);
  	  level_number.setText(String.valueOf(position+1));
  	  level_number.setGravity(Gravity.CENTER);
	}
   return view;
}
}
