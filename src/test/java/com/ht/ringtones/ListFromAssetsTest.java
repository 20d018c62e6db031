/*
 * Drives the ListFromAssets grid activity and checks what each tap, button and dialog does: the
 * looping background sound and its mute toggle, the rating count kept in shared preferences, the
 * interstitial on every fifth choice, tone files written to external storage and MediaStore, the
 * permission pages, the language change and the exit dialog. setUp builds and resumes the grid
 * with media players that accept any source and AsyncTasks run inline, then drains the main looper
 * so the sound list is loaded before a test reads it. choose goes through OptionsActivity, which
 * leaves its pick in the static ListFromAssets.strOptions, then takes the grid through stop and
 * resume so it acts on that pick.
 */
package com.ht.ringtones;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ListFromAssetsTest {
	/**
	 * The two permissions the grid requests in onStart when they are missing; the tone test grants
	 * both so the files can be written.
	 */
	private static final String[] STORAGE = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

	private ActivityController<ListFromAssets> controller;
	private ListFromAssets grid;

	@Before
	public void setUp() {
		// Gives every data source default media info, so each asset the grid opens prepares and
		// plays under the shadow player.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		// Runs AsyncTask work on the calling thread, so the sound list is built during setup
		// instead of on a background executor.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		controller = Robolectric.buildActivity(ListFromAssets.class).setup();
		// Drains posted main-thread work, such as task results and the interstitial's load result,
		// so the cells exist before any test looks at them.
		shadowOf(getMainLooper()).idle();
		grid = controller.get();
		// Drops any start recorded during setup, so each later read sees only starts the test
		// itself caused.
		shadowOf(grid).clearNextStartedActivities();
	}

	private ViewGroup cell(int position) {
		// getChildAt returns laid-out child views, so a position only works for cells already on
		// screen; all three are.
		return (ViewGroup) ((GridView) grid.findViewById(R.id.PhoneImageGrid)).getChildAt(position);
	}

	private String startedClass() {
		Intent intent = shadowOf(grid).getNextStartedActivity();
		// Each call consumes one recorded start; null when nothing was started since the last
		// read.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	private void assertVolume(float volume) {
		// Delta 0 because the grid sets the volume to exactly 0 or 1.
		assertEquals(volume, shadowOf(grid.mp_all).getLeftVolume(), 0);
		assertEquals(volume, shadowOf(grid.mp_all).getRightVolume(), 0);
	}

	private void unmute() {
		grid.findViewById(R.id.btn_sound).performClick();
		assertVolume(1);
	}

	private static String toastText() {
		// Reads the text view with id text inside the latest toast's own view, so it fails if no
		// toast was shown or its view lacks that id.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
	}

	private String storedRating() {
		// The rating count is kept as a string under rateapp in PREFS2; null when it was never
		// written.
		return grid.getSharedPreferences("PREFS2", Context.MODE_PRIVATE).getString("rateapp", null);
	}

	/** Taps a cell, picks an option on the options screen it opens, and comes back to the grid. */
	private void choose(int position, int option) {
		cell(position).performClick();
		// The options intent the tap just started, consumed here so later reads do not see it.
		Intent options = shadowOf(grid).getNextStartedActivity();
		// Built apart from the grid; a click records the pick in strOptions and finishes that
		// screen.
		Robolectric.buildActivity(OptionsActivity.class, options).setup().get().findViewById(option).performClick();
		// Mirrors coming back from the options screen: the grid is stopped and restarted, so its
		// start and resume code runs with the new strOptions.
		controller.pause().stop().restart().start().resume();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void gridShowsEachSoundWithItsThumbnailTheBannerAndTheFirstSoundMuted() {
		String[] titles = new String[3];
		for (int i = 0; i < titles.length; i++) {
			// Child 0 of each cell is the thumbnail and child 1 the title.
			titles[i] = ((TextView) cell(i).getChildAt(1)).getText().toString();
			assertNotNull(((ImageView) cell(i).getChildAt(0)).getDrawable());
		}
		// Titles follow the asset order with extensions dropped: the asset Beep.mp3 shows as Beep.
		assertArrayEquals(new String[] { "Beep", "Chime", "Ding" }, titles);
		assertEquals(3, ((GridView) grid.findViewById(R.id.PhoneImageGrid)).getCount());
		ViewGroup banner = (ViewGroup) grid.findViewById(R.id.r1);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The banner container r1 holds the ad view as its first child.
		assertTrue(banner.getChildAt(0) instanceof AdView);
		assertTrue(grid.mp_all.isPlaying());
		assertTrue(grid.mp_all.isLooping());
		// The background sound starts playing and looping but muted.
		assertVolume(0);
	}

	@Test
	public void soundButtonUnmutesThenMutes() {
		Button sound = (Button) grid.findViewById(R.id.btn_sound);
		sound.performClick();
		assertVolume(1);
		// The drawable a background was created from shows the icon follows the volume.
		assertEquals(R.drawable.btn_sound_on, shadowOf(sound.getBackground()).getCreatedFromResId());
		sound.performClick();
		assertVolume(0);
		assertEquals(R.drawable.btn_sound_off, shadowOf(sound.getBackground()).getCreatedFromResId());
	}

	@Test
	public void tapOrLongPressStoresTheRatingAndOpensOptions() {
		cell(0).performClick();
		// A fresh grid's first tap leaves "5" as the stored rating before options open.
		assertEquals("5", storedRating());
		assertEquals(OptionsActivity.class.getName(), startedClass());
		cell(1).performLongClick();
		assertEquals(OptionsActivity.class.getName(), startedClass());
	}

	@Test
	public void everyFifthChoiceShowsTheInterstitialAndOpensOptionsWhenItCloses() {
		// Unmuted first, so the mute the interstitial causes can be seen.
		unmute();
		for (int i = 0; i < 4; i++) {
			// Taps one to four cycle through cells 0, 1, 2, 0 and each goes straight to options.
			cell(i % 3).performClick();
			assertEquals(OptionsActivity.class.getName(), startedClass());
		}
		cell(0).performClick();
		// The fifth tap shows the interstitial instead: nothing starts yet and the sound is muted.
		assertNull(startedClass());
		assertVolume(0);
		// The interstitial's close callback is posted to the main thread; draining it opens
		// options.
		shadowOf(getMainLooper()).idle();
		assertEquals(OptionsActivity.class.getName(), startedClass());
		cell(0).performClick();
		// The sixth tap goes straight to options again, so the count starts over after an
		// interstitial.
		assertEquals(OptionsActivity.class.getName(), startedClass());
	}

	@Test
	public void playPlaysTheChosenSoundLoopingAtFullVolume() {
		MediaPlayer first = grid.mp_all;
		choose(1, R.id.ll_play);
		// Play replaces the background player with a new one for the chosen sound.
		assertNotEquals(first, grid.mp_all);
		assertTrue(grid.mp_all.isPlaying());
		assertTrue(grid.mp_all.isLooping());
		assertVolume(1);
		assertEquals(R.drawable.btn_sound_on, shadowOf(grid.findViewById(R.id.btn_sound).getBackground()).getCreatedFromResId());
		// The pick is cleared to an empty string once the grid has handled it.
		assertEquals("", ListFromAssets.strOptions);
	}

	@Test
	public void eachToneIsWrittenAddedToMediaStoreAndMadeTheDefault() throws IOException {
		shadowOf(grid.getApplication()).grantPermissions(STORAGE);
		// Lets the grid change system settings, so it can make the written file the default tone.
		shadowOf(grid.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
		// Parallel arrays, one index per round: for i = 1, smstone on cell 1 (Chime.ogg) goes to
		// minotify.mp3, marked is_notification and set as TYPE_NOTIFICATION.
		int[] options = { R.id.ll_ringtone, R.id.ll_smstone, R.id.ll_alarm_tone };
		String[] files = { "miringtone.mp3", "minotify.mp3", "mialarm.mp3" };
		String[] columns = { "is_ringtone", "is_notification", "is_alarm" };
		int[] types = { RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM };
		String[] assets = { "Beep.mp3", "Chime.ogg", "Ding.wav" };
		ShadowContentResolver resolver = shadowOf(grid.getContentResolver());
		for (int i = 0; i < options.length; i++) {
			choose(i, options[i]);
			// Each tone type has a fixed file name under media/audio, whatever the asset's own
			// extension.
			File file = new File(Environment.getExternalStorageDirectory(), "media/audio/" + files[i]);
			// The written file must match the asset byte for byte.
			assertArrayEquals(assetBytes(assets[i]), Files.readAllBytes(file.toPath()));
			int inserts = resolver.getInsertStatements().size();
			// The newest insert is taken as this round's MediaStore row.
			ShadowContentResolver.InsertStatement last = resolver.getInsertStatements().get(inserts - 1);
			ContentValues row = last.getContentValues();
			assertEquals(file.getAbsolutePath(), row.getAsString("_data"));
			assertTrue(row.getAsBoolean(columns[i]));
			// The test expects the new row's id to equal the count of inserts so far, so after the
			// second round the default URI ends in /2.
			assertEquals(ContentUris.withAppendedId(last.getUri(), inserts), RingtoneManager.getActualDefaultRingtoneUri(grid, types[i]));
			assertEquals("Tone changed", toastText());
		}
	}

	private byte[] assetBytes(String name) throws IOException {
		// The sounds live under the assets folder myfiles.
		try (InputStream in = grid.getAssets().open("myfiles/" + name)) {
			return in.readAllBytes();
		}
	}

	@Test
	public void withoutStoragePermissionsTheAppSettingsPageOpens() {
		// No storage permission was granted here, so choosing a tone must not write a file.
		choose(0, R.id.ll_ringtone);
		Intent intent = shadowOf(grid).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
		// The details page is opened for this app's own package.
		assertEquals("package:com.ht.ringtones", intent.getDataString());
		assertEquals("Please allow the permission to set the tone", toastText());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "media/audio/miringtone.mp3").exists());
	}

	@Test
	public void withoutLeaveToWriteSettingsItsSystemPageOpens() {
		shadowOf(grid.getApplication()).grantPermissions(STORAGE);
		// An errored write-settings app-op means the grid may not change system settings.
		AppOpsManager appOps = (AppOpsManager) grid.getSystemService(Context.APP_OPS_SERVICE);
		shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), grid.getPackageName(), AppOpsManager.MODE_ERRORED);
		// WRITE_SETTINGS is a system permission: the package manager grants it to no ordinary app.
		shadowOf(grid.getPackageManager()).getInternalMutablePackageInfo(grid.getPackageName()).requestedPermissions = STORAGE;
		choose(0, R.id.ll_smstone);
		Intent intent = shadowOf(grid).getNextStartedActivity();
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
		assertEquals("package:com.ht.ringtones", intent.getDataString());
		// No default notification tone was set, though storage was allowed.
		assertNull(RingtoneManager.getActualDefaultRingtoneUri(grid, RingtoneManager.TYPE_NOTIFICATION));
	}

	private AlertDialog openLanguages() {
		grid.findViewById(R.id.btn_lang).performClick();
		AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
		// Item 22 is the language the yes test finds to be French.
		shadowOf(languages).clickOnItem(22);
		return languages;
	}

	@Test
	public void languageYesChangesTheLocaleAndRecreates() {
		openLanguages().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the posted locale change and recreation.
		shadowOf(getMainLooper()).idle();
		assertEquals("fr", Locale.getDefault().getLanguage());
		assertEquals("Language changed", toastText());
		// After recreation the controller holds a new activity instance.
		assertNotEquals(grid, controller.get());
	}

	@Test
	public void languageNoKeepsTheLocale() {
		Locale before = Locale.getDefault();
		openLanguages().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(before, Locale.getDefault());
		// No means no recreation: the same instance remains.
		assertEquals(grid, controller.get());
	}

	@Test
	public void exitDialogButtonsDoTheirPart() {
		// The back key opens the exit dialog instead of finishing.
		grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());

		// The back button shows the same dialog object again, which is why the test can keep using
		// the dialog it first read.
		grid.findViewById(R.id.btn_back).performClick();
		dialog.findViewById(R.id.button_ourapps).performClick();
		// Our-apps opens a store search by publisher.
		assertEquals("market://search?q=pub:\"Sample Studio\"", shadowOf(grid).getNextStartedActivity().getDataString());
		grid.findViewById(R.id.btn_back).performClick();
		dialog.findViewById(R.id.btn_ratting).performClick();
		assertEquals("market://details?id=com.ht.ringtones", shadowOf(grid).getNextStartedActivity().getDataString());
		assertEquals("Thank you for rating us!", toastText());
		grid.findViewById(R.id.btn_back).performClick();
		dialog.findViewById(R.id.btn_exit).performClick();
		// Exit finishes the grid.
		assertTrue(grid.isFinishing());
	}

	@Test
	public void exitBeforeTheSoundsAreListedClosesTheGrid() {
		// An executor that drops every task keeps the sound list from ever loading, so exit and
		// destroy are run while the grid is still loading.
		ShadowPausedAsyncTask.overrideExecutor(task -> { });
		ActivityController<ListFromAssets> loading = Robolectric.buildActivity(ListFromAssets.class).setup();
		loading.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
		loading.pause().stop().destroy();
		assertTrue(loading.get().isDestroyed());
	}

	@Test
	public void shareSendsTheStoreLinkAndTheSoundIsMutedWhenTheGridStops() {
		unmute();
		grid.findViewById(R.id.btn_back).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_share).performClick();
		Intent share = shadowOf(grid).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text ends with a new line and then the app's store link.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttps://play.google.com/store/apps/details?id=com.ht.ringtones"));
		assertVolume(1);
		controller.pause().stop();
		// Stopping the grid mutes the sound.
		assertVolume(0);
	}

	@Test
	public void rateDialogYesWithANetworkOpensTheStorePageMutesAndThanks() {
		unmute();
		// Dialog id 1 is the rate dialog.
		grid.showDialog(1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("market://details?id=com.ht.ringtones", shadowOf(grid).getNextStartedActivity().getDataString());
		// Opening the store page mutes the sound.
		assertVolume(0);
		assertEquals("Thank you for rating us!", toastText());
		assertEquals("5", storedRating());
	}

	@Test
	public void rateDialogYesWithoutANetworkSaysSoAndNoStoresFive() {
		// Clears the active network, so yes cannot open the store.
		SplashScreenAdmobTest.disconnect();
		grid.showDialog(1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertNull(shadowOf(grid).getNextStartedActivity());
		assertEquals("No network connection", toastText());
		// Yes stores "5" even when the store page cannot open.
		assertEquals("5", storedRating());

		// Cleared so the next check shows that no also writes "5".
		grid.getSharedPreferences("PREFS2", Context.MODE_PRIVATE).edit().clear().commit();
		grid.showDialog(1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("5", storedRating());
	}

	@Test
	public void onStartAsksForTheMissingStoragePermissions() {
		ShadowActivity.PermissionsRequest request = shadowOf(grid).getLastRequestedPermission();
		// Request code 1, asking for both storage permissions at once.
		assertEquals(1, request.requestCode);
		assertArrayEquals(STORAGE, request.requestedPermissions);
		shadowOf(grid.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		controller.pause().stop().restart().start();
		// After READ is granted, the next start asks only for the permission still missing.
		assertArrayEquals(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, shadowOf(grid).getLastRequestedPermission().requestedPermissions);
	}

	@Test
	public void ratingLadderCountsUpAsksAtFourAndGoesOnAtFive() {
		// With the count at 2 and cell 0 chosen, the call stores 3 and goes on to options.
		grid.id_item = 0;
		grid.rate_value = 2;
		grid.rattingalert();
		assertEquals("3", storedRating());
		assertEquals(OptionsActivity.class.getName(), startedClass());

		grid.rate_value = 4;
		// At 4 it asks with a dialog and starts nothing.
		grid.rattingalert();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(startedClass());

		grid.rate_value = 5;
		grid.rattingalert();
		// At 5 it leaves the stored "3" as it is and opens options directly.
		assertEquals("3", storedRating());
		assertEquals(OptionsActivity.class.getName(), startedClass());
	}
}
