/*
 * Robolectric tests of the title screen. They check that the sunshine image rotates from start-up
 * and that the go button animates and then opens the level select. They also cover the options
 * menu (about and exit) and the first back press, which only warns. The sounds are registered
 * before setup so that MediaPlayer.create returns a player.
 */
package cn.cyrovio.brainchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@Before
	public void setUp() {
		Host.registerSounds();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void startAnimatesTheTitleAndOpensTheLevelSelect() {
		assertTrue(activity.findViewById(R.id.main_sunshine).getAnimation() instanceof RotateAnimation);

		activity.findViewById(R.id.btn_go).performClick();

		// The tap both starts a translate animation on the button and starts ChoiceActivity; the
		// test checks both right after the click.
		assertTrue(activity.findViewById(R.id.btn_go).getAnimation() instanceof TranslateAnimation);
		assertEquals(ChoiceActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void optionsMenuShowsAboutAndExits() {
		Menu menu = shadowOf(activity).getOptionsMenu();
		// The menu items are found by the ids 1 (about) and 2 (exit).
		assertEquals("关于", menu.findItem(1).getTitle());
		assertEquals("退出", menu.findItem(2).getTitle());

		// Choosing about shows a dialog and leaves the activity running, while choosing exit
		// finishes it.
		activity.onOptionsItemSelected(menu.findItem(1));
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing());
		assertEquals("关于软件", shadowOf(about).getTitle());
		assertFalse(activity.isFinishing());

		activity.onOptionsItemSelected(menu.findItem(2));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void firstBackPressWarnsAndStays() {
		// A true return means the first back press is consumed: only a toast appears and the
		// activity does not finish.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

		assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
