/*
 * Checks that each of the five choices on the options screen writes its keyword into the static
 * ListFromAssets.strOptions and finishes that screen; a fresh activity is built for each choice.
 */
package com.ht.ringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {
	@Test
	public void eachChoiceSetsStrOptionsAndCloses() {
		int[] views = { R.id.ll_play, R.id.ll_ringtone, R.id.ll_smstone, R.id.ll_alarm_tone, R.id.btn_cancel };
		// Matches views by index: ll_alarm_tone gives alarmtone.
		String[] options = { "play", "ringtone", "smstone", "alarmtone", "cancel" };
		for (int i = 0; i < views.length; i++) {
			OptionsActivity activity = Robolectric.buildActivity(OptionsActivity.class).setup().get();
			activity.findViewById(views[i]).performClick();
			assertEquals(options[i], ListFromAssets.strOptions);
			assertTrue(activity.isFinishing());
		}
	}
}
