// The start. Robolectric is the host here, and this class does only the host's part: it opens the
// activity that the manifest's launcher intent names, lets it run through to the screen that it
// opens, as on a device, and prints that screen and the titles of the grid's cells.
package com.ht.ringtones;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class Start {
	public static void main(String[] args) {
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		// The host's media: every asset that the app opens plays, as on a device.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = launch(intent);
		Activity activity = launch(shadowOf(splash).getNextStartedActivity());
		System.out.println(activity.getClass().getSimpleName());
		GridView grid = (GridView) activity.findViewById(R.id.PhoneImageGrid);
		for (int position = 0; position < grid.getCount(); position++) {
			ViewGroup cell = (ViewGroup) grid.getAdapter().getView(position, null, grid);
			for (int child = 0; child < cell.getChildCount(); child++) {
				if (cell.getChildAt(child) instanceof TextView) {
					System.out.println("  " + ((TextView) cell.getChildAt(child)).getText());
				}
			}
		}
	}

	private static Activity launch(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
		shadowOf(getMainLooper()).idle();
		return activity;
	}
}
