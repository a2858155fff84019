/*
 * Resolves the launch intent from the app's manifest, loads the named class as an Activity, and
 * takes it through setup the way a launcher start would.
 */
package cn.cyrovio.brainchallenge;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does, under Robolectric: the manifest's MAIN/LAUNCHER activity.
 * The README's start command runs it; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.registerSounds();
		Context context = RuntimeEnvironment.getApplication();
		// The package manager returns the intent for the MAIN/LAUNCHER activity declared in the
		// manifest.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		// A shown decor view means the activity reached the resumed, visible state.
		assertTrue(activity.getWindow().getDecorView().isShown());
		System.out.println("Started " + launcher.getSimpleName() + ": " + activity.getTitle());
	}
}
