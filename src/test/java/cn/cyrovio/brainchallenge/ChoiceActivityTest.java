/*
 * Robolectric tests of the level-select screen. Each test first saves level 3 as the reached level
 * through FileUtil, builds ChoiceActivity through its full start-up, and then uses
 * Host.awaitLevels to wait until the background load swaps in the grid's adapter. Only after that
 * do the assertions run. The tests check that the progress dialog closes when the levels arrive,
 * that unlocked cells show numbers and locked ones show nothing, what a click does in each case,
 * and that restarting the screen picks up a level saved meanwhile.
 */
package cn.cyrovio.brainchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChoiceActivityTest {

	private ActivityController<ChoiceActivity> controller;
	private ChoiceActivity activity;

	@Before
	public void setUp() {
		// With level 3 saved, positions 0 to 2 (levels 1 to 3) are numbered and position 3 onward
		// is locked.
		FileUtil.writeLevel(RuntimeEnvironment.getApplication(), 3);
		controller = Robolectric.buildActivity(ChoiceActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void loadsAllLevelsAndNumbersTheUnlockedOnes() throws Exception {
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());

		GridView grid = Host.awaitLevels(activity);

		assertFalse(progress.isShowing());
		assertEquals(120, grid.getAdapter().getCount());
		assertEquals("1", Host.cell(grid, 0));
		assertEquals("3", Host.cell(grid, 2));
		// Position 3 is level 4, one past the saved level 3, so its cell text is empty.
		assertEquals("", Host.cell(grid, 3));
	}

	@Test
	public void unlockedCellOpensItsLevelAndLockedCellWarns() throws Exception {
		GridView grid = Host.awaitLevels(activity);

		// Clicking position 2 must put level 3 in the extras, so the level is the position plus
		// one.
		grid.performItemClick(null, 2, 2);
		Intent game = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(3, game.getExtras().getInt("level"));

		grid.performItemClick(null, 3, 3);
		assertEquals("本关还未解锁！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void comingBackReloadsTheSavedLevel() throws Exception {
		Host.awaitLevels(activity);
		controller.pause().stop();
		// The level is saved while the activity is stopped, so only the restart path below can
		// make cell 4 show "5".
		FileUtil.writeLevel(activity, 5);

		controller.restart().start().resume();
		GridView grid = Host.awaitLevels(activity);

		assertEquals("5", Host.cell(grid, 4));
	}
}
