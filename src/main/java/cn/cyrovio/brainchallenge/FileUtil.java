/*
 * Stores five integer game values in SharedPreferences: unlocked level, money, highest level,
 * click count and a start value. Each value has a matching write and read method. Each write uses
 * commit(), which saves to disk on the calling thread before returning. Each read returns a
 * default when nothing is stored yet: level 1, money 300, highest level 0, clicks 0, start 1.
 * Callers share state only through these stored files, which any Context of the app can reach by
 * the same names.
 */
package cn.cyrovio.brainchallenge;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Each value lives in its own private preferences file (MODE_PRIVATE) under its own key; renaming either
 * one loses stored progress.
 */
public final class FileUtil {
	

		/**
		 * These five constants name preferences files, not keys; the key for each value is the
		 * string literal used inside its methods.
		 */
		private static final String LEVEL_NUMBER = "level_number";
		private static final String MONEY_NUMBER = "money_number";
		private static final String HIGHEST_LEVEL = "highest_level";
		private static final String CLICK_NUMBER = "click_number";
		private static final String START_TIME = "start_time";
		

		public static void writeLevel(Context context,int level) {
			final SharedPreferences shared = context
					.getSharedPreferences(LEVEL_NUMBER, Context.MODE_PRIVATE);
			// Overwrites any earlier value and writes it to disk synchronously before returning.
			shared.edit().putInt("level", level).commit();
		}
	
		public static int readLevel(Context context) {

			final SharedPreferences shared = context
					.getSharedPreferences(LEVEL_NUMBER, Context.MODE_PRIVATE);
			// Default 1 means a fresh install unlocks only the first level, which matches
			// ChoiceActivity's position + 1 <= level check.
			return shared.getInt("level", 1);
		}

		public static void writeMoney(Context context,int money) {

			final SharedPreferences shared = context
					.getSharedPreferences(MONEY_NUMBER, Context.MODE_PRIVATE);
			shared.edit().putInt("money", money).commit();

		}

		public static int readMoney(Context context) {
			final SharedPreferences shared = context
					.getSharedPreferences(MONEY_NUMBER, Context.MODE_PRIVATE);
			// A player with nothing stored starts with 300 money.
			return shared.getInt("money", 300);
		}

		
		public static void writeHighestLevel(Context context,int highestlevel) {

			final SharedPreferences shared = context
					.getSharedPreferences(HIGHEST_LEVEL, Context.MODE_PRIVATE);
			shared.edit().putInt("highest_level", highestlevel).commit();

		}

		public static int readHighestLevel(Context context) {
			final SharedPreferences shared = context
					.getSharedPreferences(HIGHEST_LEVEL, Context.MODE_PRIVATE);
			// Default 0 means no highest level has been recorded yet.
			return shared.getInt("highest_level", 0);
		}
		
		
		public static void writeClick(Context context,int click) {

			final SharedPreferences shared = context
					.getSharedPreferences(CLICK_NUMBER, Context.MODE_PRIVATE);
			shared.edit().putInt("click", click).commit();

		}

		public static int readClick(Context context) {
			final SharedPreferences shared = context
					.getSharedPreferences(CLICK_NUMBER, Context.MODE_PRIVATE);
			// Click count starts at 0 until the first write.
			return shared.getInt("click", 0);
		}
	
		
		public static void writeStart(Context context,int start) {

			final SharedPreferences shared = context
					.getSharedPreferences(START_TIME, Context.MODE_PRIVATE);
			shared.edit().putInt("start", start).commit();

		}
		public static int readStart(Context context) {
			final SharedPreferences shared = context
					.getSharedPreferences(START_TIME, Context.MODE_PRIVATE);
			// Start value reads as 1 until something is written.
			return shared.getInt("start", 1);
		}
		
}
