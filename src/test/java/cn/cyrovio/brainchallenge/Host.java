/*
 * Static helpers shared by the activity tests. registerSounds must run before any activity creates
 * a sound, awaitLevels polls until ChoiceActivity's grid gets a new adapter, and cell renders a
 * single grid position to read its label.
 */
package cn.cyrovio.brainchallenge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Sets up what Robolectric's host needs for the app: its sounds, and waiting for the level select. */
final class Host {

	private Host() {
	}

	/** MediaPlayer.create gives null under Robolectric unless each sound has media info. */
	static void registerSounds() {
		for (int sound : new int[] {R.raw.enter, R.raw.coin, R.raw.die}) {
			// Each sound gets a 100 ms duration and no preparation delay, keyed by the same
			// android.resource URI that resource-based creation uses.
			ShadowMediaPlayer.addMediaInfo(
					DataSource.toDataSource("android.resource://cn.cyrovio.brainchallenge/" + sound),
					new ShadowMediaPlayer.MediaInfo(100, 0));
		}
	}

	/** Waits for ChoiceActivity's loading thread, then runs what it posted to the main looper. */
	static GridView awaitLevels(ChoiceActivity activity) throws InterruptedException {
		GridView grid = activity.findViewById(R.id.choice_grid);
		// The adapter present before loading is kept, so that a different adapter object marks the
		// end of the load.
		Object before = grid.getAdapter();
		long deadline = System.currentTimeMillis() + 10000;
		// The loop gives up after 10 seconds and returns the grid unchanged, so a load that never
		// finishes shows up as failing assertions.
		while (grid.getAdapter() == before && System.currentTimeMillis() < deadline) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return grid;
	}

	/** The number that a level-select cell shows, or "" for a locked one. */
	static String cell(GridView grid, int position) {
		// getView with a null convertView inflates a fresh cell, so any position can be read
		// whether or not it is on screen.
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.level))
				.getText().toString();
	}
}
