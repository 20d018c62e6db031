/*
 * Shows the sound files bundled in the "myfiles" asset folder as a grid of tiles, with pictures
 * from "myimages", and plays one of them in a loop. When a saved selection comes back through the
 * static strOptions, it either plays that sound or copies it to external storage and makes it the
 * default ringtone, notification or alarm tone. onCreate adds a banner and starts
 * DownloadFilesTask, which reads the asset listings in the background; its onPostExecute starts
 * the first sound muted, builds the grid, wires the buttons, loads the stored rating counter and
 * prepares the interstitial. A tile tap records the file name, then opens OptionsActivity
 * directly, or on every fifth tap through an interstitial whose close handler opens it.
 */
package com.ht.ringtones;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListFromAssets extends Activity {
	/**
	 * All three arrays come from asset listings and line up by index. assets_folder_sounds holds
	 * display names with the extension stripped, arry_sounds keeps the full file names used to
	 * open assets, and assets_folder_images is matched to them only by position.
	 */
	String[] assets_folder_sounds, assets_folder_images, arry_sounds;
	private ImageAdapter imageAdapter;
	/**
	 * mp_mute_unmute is true while mp_all plays at zero volume, and the sound button flips it;
	 * b_network keeps the last answer from IntentStatus.networkStatus.
	 */
	boolean mp_mute_unmute, b_network;
	Button btn_sound, btn_lang;
	MediaPlayer mp_all;
	/**
	 * Static so the value outlives this instance; onRestart acts on "play", "ringtone", "smstone"
	 * or "alarmtone" and then clears it to empty.
	 */
	public static String strOptions = "";
	/**
	 * str_animal_name is the full asset file name of the last tapped tile; str_extension is
	 * overwritten inside the listing loop, so it ends up holding the extension of the last
	 * matching file.
	 */
	String str_animal_name = "", str_extension = "";
	AssetManager assetManager_g;
	/**
	 * rate_value is kept in PREFS2 under "rateapp" as a string, and 5 means no more rating
	 * prompts. countInterstitial counts selections from 1 to 5. flagInterstitialDialog tells
	 * onAdClosed what comes next: 1 opens OptionsActivity, 2 shows the exit dialog, 0 does
	 * nothing.
	 */
	int rate_value = 0, countInterstitial = 0, flagInterstitialDialog = 0;
	private static final int PROGRESS_DIALOG = 7;
	private final int EXIT_ALERT_DIALOG = 0;
	private final int RATE_ALERT_DIALOG = 1;
	String str_ratealert, str_app_link, str_appname, str_package, flag_inapp,
			flag_rate;
	private InterstitialAd interstitialAds;
	AdRequest adRequest;
	/**
	 * Set to 1 just before leaving for sharing or the store, so that onStop mutes the loop once
	 * and resets it to 0.
	 */
	int flagStop = 0;
	InputStream fIn;
	/**
	 * Grid position of the last tapped tile, read from the view id that getView sets.
	 */
	int id_item;
	String strLanguage = "Default";
	/**
	 * selectedLang is the checked row, kept so that reopening the language dialog shows the
	 * previous choice; strLanguage is the matching code from arrayIsoCodes.
	 */
	int selectedLang = 0;
	/**
	 * Parallel to arrayIsoCodes: the row index picks both, so the two arrays must stay the same
	 * length and order, e.g. index 2 gives "afrikaans" and "af".
	 */
	final CharSequence arrayLanguages[] = new CharSequence[] { "Default",
			"English", "afrikaans", "shqiptar", "አማርኛ", "عربى", "Հայ",
			"Azerbaijani", "Euskal", "беларускі", "bengali", "Bosanski",
			"български", "မြန်မာ", "Català", "中文", "hrvatski", "čeština",
			"danish", "Nederlands", "Eesti keel", "Suomalainen", "français",
			"Galego", "ქართული", "Deutsche", "Ελληνικά", " ગુજરાતી", "עִברִית",
			"हिंदी", "Magyar", "Icelandic", "Bahasa Indonesia", "italiano", "日本語",
			"ಕನ್ನಡ", "Қазақ тілінде", "ភាសាខ្មែរ", "한국어", "Кыргызча", "ລາວ",
			"Latviešu", "Lietuviškai", "Македонски", "Melayu", "മലയാളം", "मराठी",
			"Монгол хэл дэ", "नेपाली", "norsk", " فارسی", "Polskie", "Português",
			" ਪੰਜਾਬੀ", "Română", "русский", "Српски", "සිංහල", "slovenský",
			"Slovenščina", "Español", "Kiswahili", "svenska", "Tagalog", "தமிழ்",
			"తెలుగు", "ไทย", "Türk", "Українська", "اردو", "O'zbek", "Tiếng Việt",
			"Zulu" };
	final CharSequence arrayIsoCodes[] = new CharSequence[] { "Default", "en",
			"af", "sq", "am", "ar", "hy", "az", "eu", "be", "bn", "bs", "bg",
			"my", "ca", "zh", "hr", "cs", "da", "nl", "et", "fi", "fr", "gl",
			"ka", "de", "el", "gu", "iw", "hi", "hu", "is", "in", "it", "ja",
			"kn", "kk", "km", "ko", "ky", "lo", "lv", "lt", "mk", "ms", "ml",
			"mr", "mn", "ne", "nb", "fa", "pl", "pt", "pa", "ro", "ru", "sr",
			"si", "sk", "sl", "es", "sw", "sv", "tl", "ta", "te", "th", "tr",
			"uk", "ur", "uz", "vi", "zu" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridmain);

		// Hides the navigation bar in sticky immersive mode; the same flags are set again in
		// onResume, onRestart and after dialogs and ads close.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		// Package name used to build the store and share links.
		str_package = "" + getApplicationContext().getPackageName();
		str_appname = getString(R.string.app_name);
		Log.e("str_package", "" + str_package);

		ads();

		// Listing assets runs off the main thread, so mp_all, btn_sound, sp_purchased and
		// interstitialAds stay null until onPostExecute has run.
		DownloadFilesTask downloadFilesTask = new DownloadFilesTask();
		downloadFilesTask.execute();
	}

	public void muteSounds() {
		// Keeps the player running at zero volume rather than pausing it, so unmuting resumes at
		// the current position; needs mp_all and btn_sound from onPostExecute.
		mp_mute_unmute = true;
		mp_all.setVolume(0, 0);
		btn_sound.setBackgroundResource(R.drawable.btn_sound_off);
	}

	public void unmuteSounds() {
		mp_mute_unmute = false;
		mp_all.setVolume(1, 1);
		btn_sound.setBackgroundResource(R.drawable.btn_sound_on);
	}

	/**
	 * Must run after the listing, because the adapter sizes and fills itself from the asset
	 * arrays.
	 */
	private void gridviewoperations() {
		GridView grid = (GridView) findViewById(R.id.PhoneImageGrid);
		// Set custom adapter to gridview
		imageAdapter = new ImageAdapter();
		grid.setAdapter(imageAdapter);
	}

	/**
	 * Rating gate: 5 or more goes straight to ratework; exactly 4 shows the rating dialog and does
	 * not open the item; below 4 increments, saves and proceeds, e.g. stored 2 becomes 3. Tile
	 * handlers set rate_value to 5 before calling, so from a tap only the first branch runs.
	 */
	public void rattingalert() {
		Log.e("rate_value", "" + rate_value);
		if (rate_value >= 5) {
			ratework();
		} else if (rate_value == 4) {
			showDialog(RATE_ALERT_DIALOG);
		} else if (rate_value < 4) {
			rate_value++;
			insertsharedpref();
			ratework();
		}
	}

	public void ratework() {
		Log.e("id", "" + id_item);
		Log.e("arry_sounds[position]", arry_sounds[id_item]);
		// Saves the file name for the tapped position so onRestart can play or install it after
		// OptionsActivity returns.
		str_animal_name = arry_sounds[id_item];
		countInterstitial();
	}

	/**
	 * Using InsertSharedpref() this method is used to store Rate Status on
	 * SharedPrefrence
	 */
	private void insertsharedpref() {
		// Stored as a string and read back with Integer.parseInt in onPostExecute; sp_purchased is
		// only assigned there, so this needs that step to have run.
		SharedPreferences.Editor editor = sp_purchased.edit();
		editor.putString("rateapp", "" + rate_value);
		editor.commit();
	}

	SharedPreferences sp_purchased;

	/**
	 * Caches the views of one recycled grid cell so getView does not look them up again.
	 */
	class ViewHolder {
		int id;
		ImageView imageview;
		TextView tv_title;
	}

	public class ImageAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public ImageAdapter() {
			mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// Item count comes from the sound list; assets_folder_images is indexed by the same
			// positions, so "myimages" needs at least as many entries.
			return arry_sounds.length;
		}

		@Override
		public Object getItem(int i) {
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup viewGroup) {
			ViewHolder viewHolder = null;
			// reuse views
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.galleryitem, null);
				viewHolder.imageview = (ImageView) convertView
						.findViewById(R.id.thumbImage);
				viewHolder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				convertView.setTag(viewHolder);
			} else
				viewHolder = (ViewHolder) convertView.getTag();

			// tag the views with the item position
			viewHolder.tv_title.setId(position);
			// Each view's id becomes its position, which the click handlers read back through
			// v.getId().
			viewHolder.imageview.setId(position);
			convertView.setId(position);
			// Handlers are attached on every bind, so a recycled cell reports its current
			// position. Both tap and long press set rate_value to 5, save it and go through
			// rattingalert to ratework.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					id_item = v.getId();
					rate_value = 5;
					insertsharedpref();
					rattingalert();
				}
			});
			convertView
					.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							id_item = v.getId();
							rate_value = 5;
							insertsharedpref();
							rattingalert();
							return false;
						}
					});

			// Image is decoded from the asset on every bind and scaled to 100 by 100 pixels.
			viewHolder.imageview.setImageBitmap(getBitmapFromAsset(assets_folder_images[position]));
			viewHolder.tv_title.setText(assets_folder_sounds[position]);
			viewHolder.id = position;
			return convertView;
		}
	}

	public void createBitmap(String imgName) {

	}

	// Get bitmap from assets
	private Bitmap getBitmapFromAsset(String strName) {
		// Opens "myimages/" plus the name, decodes the full image, then scales it to 100 by 100
		// without keeping aspect ratio and without filtering.
		AssetManager assetManager = getAssets();
		InputStream istr = null;
		try {
			istr = assetManager.open("myimages/" + strName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		try {
			istr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
		return bitmap;
	}

	// first sound play
	private void mpfromassets(String str_animal) {
		try {
			// openFd works only on assets stored uncompressed in the package; any exception is
			// just logged and the sound is skipped.
			AssetFileDescriptor assetFileDescriptor = getApplicationContext()
					.getAssets().openFd("myfiles/" + str_animal);
			mp_all = new MediaPlayer();
			mp_all.setDataSource(assetFileDescriptor.getFileDescriptor(),
					assetFileDescriptor.getStartOffset(),
					assetFileDescriptor.getLength());
			assetFileDescriptor.close();
			mp_all.prepare();
			mp_all.start();
			mp_all.setLooping(true);
			// The first sound starts looping at zero volume, so the grid opens silent until the
			// sound button is pressed.
			mp_all.setVolume(0, 0);
			mp_mute_unmute = true;
		} catch (Exception e) {
			Log.e("eeee", "mpfromassets");
		}
	}

	public void countInterstitial() {
		// Counts selections: calls 1 to 4 open OptionsActivity at once; the fifth resets the count
		// to 0, tries the interstitial and sets flag 1 so onAdClosed opens it. If no ad is ready,
		// no screen opens on that fifth call.
		countInterstitial++;
		if (countInterstitial > 4) {
			countInterstitial = 0;
			interstitialadLoaded();
			flagInterstitialDialog = 1;
		} else {
			startActivity(new Intent(getApplicationContext(),
					OptionsActivity.class));
		}
	}

	// Play the selected sound
	private void allanimsounds(String str_animal) {
		try {
			// The previous player is stopped and released before a new one is built, because a
			// released MediaPlayer cannot be reused.
			mp_all.stop();
			mp_all.reset();
			mp_all.release();
			AssetFileDescriptor assetFileDescriptor = getApplicationContext()
					.getAssets().openFd("myfiles/" + str_animal);
			mp_all = new MediaPlayer();
			mp_all.setDataSource(assetFileDescriptor.getFileDescriptor(),
					assetFileDescriptor.getStartOffset(),
					assetFileDescriptor.getLength());
			assetFileDescriptor.close();
			mp_all.prepare();
			mp_all.start();
			// A chosen sound plays at full volume in a loop, and the button icon is set to match.
			mp_all.setVolume(1, 1);
			mp_all.setLooping(true);
			mp_mute_unmute = false;
			btn_sound.setBackgroundResource(R.drawable.btn_sound_on);
		} catch (Exception e) {
			Log.e("eeee", "allanimsounds");
		}
	}

	public void stopmp() {
		// After release the mp_all object cannot be used again; this is only called from
		// onDestroy.
		mp_all.stop();
		mp_all.reset();
		mp_all.release();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mp_all != null) {
			stopmp();
		}
	}

	@Override
	public Dialog onCreateDialog(int id) {
		// showDialog builds each id once here and reuses that dialog on later calls, so the
		// listeners below are wired a single time.
		switch (id) {
		case EXIT_ALERT_DIALOG: {
			// Full-screen, non-cancelable exit dialog: it closes only through its buttons, and
			// Exit also finishes the activity.
			final Dialog dialog = new Dialog(this,
					android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			dialog.setContentView(R.layout.custom_dialog);
			dialog.setTitle(getResources().getString(R.string.app_options));
			dialog.setCancelable(false); // disable for onBackPress
			Button btnExit = (Button) dialog.findViewById(R.id.btn_exit);
			btnExit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					finish();
				}
			});

			Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					getWindow().getDecorView().setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
				}
			});

			Button btnShare = (Button) dialog
					.findViewById(R.id.button_share);
			btnShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// flagStop makes onStop mute the loop while the share sheet is showing; this
					// dialog stays open behind it.
					flagStop = 1;
					shareViaEmail();
				}
			});

			Button btnOurApps = (Button) dialog
					.findViewById(R.id.button_ourapps);
			btnOurApps.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					flagStop = 1;
					dialog.dismiss();
					Intent i = new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://search?q=pub:\""
									+ "Sample Studio" + "\""));
					startActivity(i);
				}
			});

			Button btnRate = (Button) dialog
					.findViewById(R.id.btn_ratting);
			btnRate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("str_package", "" + str_package);
					flagStop = 1;
					dialog.dismiss();
					Intent intent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + str_package));
					startActivity(intent);
					new ToastCustomized(getApplicationContext(),
							getResources().getString(R.string.thanks_rate));
				}
			});
			return dialog;
		}
		// Rating prompt: Yes goes through networkcheck, No sets rate_value to 5 and saves it so
		// the prompt never shows again; neither opens the tapped item.
		case RATE_ALERT_DIALOG: {
			AlertDialog.Builder ratealertDialogBuilder = new AlertDialog.Builder(
					this);
			ratealertDialogBuilder.setCancelable(false);
			ratealertDialogBuilder.setTitle(getResources().getString(
					R.string.rate_alert));
			ratealertDialogBuilder.setMessage(getResources().getString(
					R.string.rate_msg));
			ratealertDialogBuilder.setIcon(R.drawable.ic_launcher);
			ratealertDialogBuilder.setPositiveButton(
					getResources().getString(R.string.yes),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							networkcheck();
						}
					});
			ratealertDialogBuilder.setNegativeButton(
					getResources().getString(R.string.no),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							rate_value = 5;
							insertsharedpref();
						}
					});
			AlertDialog ratealertDialog = ratealertDialogBuilder.create();
			return ratealertDialog;
		}
		}
		return null;

	}

	private void networkcheck() {
		// Both branches save 5, so the rating prompt stops after one answer; only when online does
		// it open the store page for this package and mute the loop.
		str_ratealert = "market://details?id=" + str_package;
		IntentStatus intentstatus = new IntentStatus();
		b_network = intentstatus.networkStatus(this);
		if (b_network) {
			rate_value = 5;
			insertsharedpref();
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(str_ratealert));
			startActivity(i);
			muteSounds();
			new ToastCustomized(getApplicationContext(), getResources()
					.getString(R.string.thanks_rate));
		} else {
			rate_value = 5;
			insertsharedpref();
			new ToastCustomized(getApplicationContext(), getResources()
					.getString(R.string.no_net));
		}
	}

	// Share the app link
	public void shareViaEmail() {
		// Sends the app name as subject and a text line plus the store link through ACTION_SEND,
		// letting the user pick the app.
		str_app_link = "https://play.google.com/store/apps/details?id="
				+ str_package;
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, str_appname);
		sendIntent.putExtra(Intent.EXTRA_TEXT,
				(getResources().getString(R.string.mail_text) + "\n" + str_app_link));
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The super method is not called, so the back key's default handling never starts and the
		// exit dialog takes its place.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog(EXIT_ALERT_DIALOG); // manually call the method
		}
		return false;
	}

	public void ads() {
		Log.e("ads", "ads");
		// Makes the container visible and adds a large banner whose unit id comes from the static
		// SplashScreenAdmob.bannerId.
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.r1);
		rl.setVisibility(View.VISIBLE);
		AdView adView = new AdView(this);
		adView.setAdUnitId(SplashScreenAdmob.bannerId);
		adView.setAdSize(AdSize.LARGE_BANNER);
		rl.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	public void ads_interstitials() {
		Log.e("ads_interstitials", "ads_interstitials");
		// Loads the first interstitial ahead of time; it is only shown from interstitialadLoaded.
		interstitialAds = new InterstitialAd(this);
		interstitialAds.setAdUnitId(SplashScreenAdmob.interstitialId);
		adRequest = new AdRequest.Builder().build();
		interstitialAds.loadAd(adRequest);
		interstitialAds.setAdListener(new AdListener() {
			public void onAdClosed() {
				Log.e("onAdClosed", "onAdClosed");
				// Requests the next ad as soon as one closes, so a fresh one can be ready for the
				// next fifth selection; flagInterstitialDialog then decides what opens and is
				// reset to 0.
				interstitialAds.loadAd(adRequest);
				getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
				if (flagInterstitialDialog == 1) {
					Intent intent = new Intent(getApplicationContext(),
							OptionsActivity.class);
					startActivity(intent);
				} else if (flagInterstitialDialog == 2) {
					showDialog(EXIT_ALERT_DIALOG);
				}
				flagInterstitialDialog = 0;
			}

			public void onAdLoaded() {
				super.onAdLoaded();
				// Code to be executed when an ad finishes loading.
				Log.e("onAdLoaded", "onAdLoaded");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// Code to be executed when an ad request fails.
				Log.e("onAdFailedToLoad", "errorCode: " + errorCode);
				getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			}
		});
	}

	public void interstitialadLoaded() {
		// Shows the ad and mutes the loop if one is ready; otherwise it only requests a new load
		// when the network is up.
		if (interstitialAds.isLoaded()) {
			interstitialAds.show();
			muteSounds();
		} else {
			IntentStatus intentstatus = new IntentStatus();
			b_network = intentstatus.networkStatus(this);
			if (!b_network) {
				return;
			} else {
				interstitialAds.loadAd(adRequest);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hide the navigation bar in sticky immersive mode.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Mutes only when the stop was caused by the share or store actions that set flagStop.
		if (flagStop == 1) {
			muteSounds();
			flagStop = 0;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Asks for missing storage permissions on every start; the result is only logged here.
		if (checkAndRequestPermissions()) {
			// permissions granted.
			Log.e("checkAndRequestPermi", "true");
		} else {
			// no permission granted.
			Log.e("checkAndRequestPermi", "false");
		}
	}

	/**
	 * Returns true only when both storage permissions are granted; otherwise it requests the
	 * missing ones with request code 1 and returns false at once, before the user answers.
	 */
	private boolean checkAndRequestPermissions() {
		int permissionWriteExternalStorage = ContextCompat.checkSelfPermission(
				ListFromAssets.this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int permissionReadExternalStorage = ContextCompat.checkSelfPermission(
				ListFromAssets.this, Manifest.permission.READ_EXTERNAL_STORAGE);
		List<String> listPermissionsNeeded = new ArrayList<>();
		if (permissionReadExternalStorage != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded
					.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		}
		if (permissionWriteExternalStorage != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded
					.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (!listPermissionsNeeded.isEmpty()) {
			ActivityCompat.requestPermissions(ListFromAssets.this,
					listPermissionsNeeded.toArray(new String[listPermissionsNeeded
							.size()]), 1);
			return false;
		}
		return true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		// Acts on the choice made while away: "play" plays the saved file, and each tone option
		// passes its MediaStore flag column, a fixed file base name and the RingtoneManager type.
		if (strOptions.equals("play")) {
			allanimsounds(str_animal_name);
		} else if (strOptions.equals("ringtone")) {
			if (checkAndRequestPermissions()) {
				// permissions granted.
				Log.e("checkAndRequestPermi", "true");
				setCustomTone(str_animal_name, "is_ringtone", "miringtone",
						RingtoneManager.TYPE_RINGTONE);
			} else {
				// no permission granted.
				Log.e("checkAndRequestPermi", "false");
				// Without storage permission the app details screen is opened as well, so the user
				// can grant it there.
				Intent intent = new Intent(
						android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Uri uri = Uri.fromParts("package", getPackageName(), null);
				intent.setData(uri);
				startActivity(intent);
				new ToastCustomized(this, getString(R.string.allow_permission));
			}
		} else if (strOptions.equals("smstone")) {
			if (checkAndRequestPermissions()) {
				// permissions granted.
				Log.e("checkAndRequestPermi", "true");
				setCustomTone(str_animal_name, "is_notification", "minotify",
						RingtoneManager.TYPE_NOTIFICATION);
			} else {
				// no permission granted.
				Log.e("checkAndRequestPermi", "false");
				Intent intent = new Intent(
						android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Uri uri = Uri.fromParts("package", getPackageName(), null);
				intent.setData(uri);
				startActivity(intent);
				new ToastCustomized(this, getString(R.string.allow_permission));
			}
		} else if (strOptions.equals("alarmtone")) {
			if (checkAndRequestPermissions()) {
				// permissions granted.
				Log.e("checkAndRequestPermi", "true");
				setCustomTone(str_animal_name, "is_alarm", "mialarm",
						RingtoneManager.TYPE_ALARM);
			} else {
				// no permission granted.
				Log.e("checkAndRequestPermi", "false");
				Intent intent = new Intent(
						android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Uri uri = Uri.fromParts("package", getPackageName(), null);
				intent.setData(uri);
				startActivity(intent);
				new ToastCustomized(this, getString(R.string.allow_permission));
			}
		}
		// Cleared so the same choice does not run again on the next restart.
		strOptions = "";
	}

	/**
	 * Background asset listing; the progress dialog is requested before the work starts.
	 */
	private class DownloadFilesTask extends AsyncTask<Void, Integer, Long> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(PROGRESS_DIALOG);
		}

		@Override
		protected Long doInBackground(Void... myfiles) {
			try {
				assetManager_g = getResources().getAssets();
				// Lists "myfiles" twice: this copy is edited for display while arry_sounds keeps
				// full names for opening the files.
				assets_folder_sounds = assetManager_g.list("myfiles");
				arry_sounds = assetManager_g.list("myfiles");
				assets_folder_images = assetManager_g.list("myimages");
				Log.e("assets_blink", "" + assets_folder_sounds.length);
				for (int i = 0; i < (assets_folder_sounds.length); i++) {
					if (assets_folder_sounds[i].contains(".mp3")) {
						str_extension = ".mp3";
						// replace removes every occurrence, e.g. "dog.mp3" becomes "dog"; names
						// with none of the three extensions stay whole.
						assets_folder_sounds[i] = assets_folder_sounds[i].replace(
								".mp3", "");
					} else if (assets_folder_sounds[i].contains(".ogg")) {
						str_extension = ".ogg";
						assets_folder_sounds[i] = assets_folder_sounds[i].replace(
								".ogg", "");
					} else if (assets_folder_sounds[i].contains(".wav")) {
						str_extension = ".wav";
						assets_folder_sounds[i] = assets_folder_sounds[i].replace(
								".wav", "");
					}
					// Reports each index, but onProgressUpdate adds nothing to the default.
					publishProgress(i);
				}
			} catch (IOException e) {
				Log.e("eeee", "" + e);
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Long result) {
			super.onPostExecute(result);
			// Runs on the main thread after the listing: starts the first file muted, then builds
			// the grid and buttons.
			mpfromassets(arry_sounds[0]);
			gridviewoperations();
			btn_sound = (Button) findViewById(R.id.btn_sound);
			btn_sound.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mp_mute_unmute) {
						unmuteSounds();
					} else {
						muteSounds();
					}
				}
			});

			btn_lang = (Button) findViewById(R.id.btn_lang);
			btn_lang.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("btn_lang", "btn_lang");
					onCreateDialogSingleChoice().show();
				}
			});

			// Rating counter is loaded here with "0" as the default string, so insertsharedpref
			// can only work from this point on.
			sp_purchased = getSharedPreferences("PREFS2", MODE_PRIVATE);
			flag_rate = sp_purchased.getString(
					"rateapp", "0"); // 0 is the default
			rate_value = Integer.parseInt(flag_rate);
			Log.e("rate_value", "" + rate_value);
			Button btnBack = (Button) findViewById(R.id.btn_back);
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialog(EXIT_ALERT_DIALOG);
				}
			});
			ads_interstitials();
		}

	}

	private void setCustomTone(String assetTxt, String ringType,
			String fileBaseName, int toneType) {
		try {
			String fileName = "", _filePath = "";
			Uri newUri;
			Log.e("setCustomTone", assetTxt + "=" + ringType);
			// The whole asset is read into memory: the buffer is sized from available() and filled
			// by one read call.
			fIn = getAssets().open("myfiles/" + assetTxt);
			Log.e("fIn", ""+fIn);
			int size = fIn.available();
			Log.e("size", ""+size);
			byte[] buffer = new byte[size];
			fIn.read(buffer);
			fIn.close();
			_filePath = Environment.getExternalStorageDirectory() + "/media/audio/";
			// The output name is fixed per tone type and always ends in ".mp3", so each type
			// overwrites its own file, e.g. every ringtone goes to "miringtone.mp3" under
			// "media/audio/".
			fileName = fileBaseName + ".mp3";
			if (!new File(_filePath).exists()) {
				Log.e("file", "Not Exist");
				new File(_filePath).mkdirs();
			}
			FileOutputStream save = new FileOutputStream(_filePath + fileName);
			Log.e("size", ""+size);
			save.write(buffer);
			save.flush();
			save.close();
			// Asks the media scanner to index the new file by its file URI.
			this.sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
							+ _filePath + fileName)));
			File sdCard = new File(_filePath, fileName);
			Log.e("fileAbsolute", ""+sdCard);
			ContentValues contentValue = new ContentValues();
			contentValue.put(MediaStore.MediaColumns.DATA,
					sdCard.getAbsolutePath());
			contentValue.put(MediaStore.MediaColumns.TITLE, "MI");
			contentValue.put(MediaStore.MediaColumns.SIZE, 203);
			contentValue.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
			contentValue.put(MediaStore.Audio.Media.ARTIST, "MI");
			contentValue.put(MediaStore.Audio.Media.DURATION, 230);
			Log.e("ringType", ""+ringType);
			// Marks the row with the given flag column, such as "is_ringtone", so the system lists
			// it as that kind of tone.
			contentValue.put(ringType, true);

			ContentResolver contentResolver = getContentResolver();
			Uri contentUri = MediaStore.Audio.Media
					.getContentUriForPath(sdCard.getAbsolutePath());
			// When WRITE_SETTINGS is not granted, it is requested and no row is inserted, leaving
			// newUri null.
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.WRITE_SETTINGS)
					!= PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(ListFromAssets.this,
						new String[]{Manifest.permission.WRITE_SETTINGS}, 1);
				newUri = null;
			}else{
				newUri = contentResolver.insert(contentUri, contentValue);
			}
			if (getPackageManager().checkPermission(
					Manifest.permission.WRITE_SETTINGS, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
				// From API 23 on, writing settings needs the user's grant through the system
				// screen; once it is given, setRing runs. Below API 23 without the permission
				// nothing more happens.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (!Settings.System.canWrite(this)) {
						new ToastCustomized(this,
								getString(R.string.allow_permission));
						Intent intent = new Intent(
								Settings.ACTION_MANAGE_WRITE_SETTINGS);
						intent.setData(Uri.parse("package:" + getPackageName()));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} else {
						setRing(newUri, contentUri, contentResolver,
								sdCard, contentValue, toneType);
					}
				}
			} else {// finally setting the current sound to ringtone
				setRing(newUri, contentUri, contentResolver,
						sdCard, contentValue, toneType);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Exception@777", "" + e);
		}
	}

	private void setRing(Uri newUri, Uri uri, ContentResolver contentResolver,
			File sdCard, ContentValues contentValue, int toneType) {
		Log.e("ringToneType", "" + toneType);
		// Sets the default from the first insert, then deletes every row with the same file path
		// and inserts again, so one row remains and the default points at it.
		RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(),
				toneType, newUri);
		Log.e("newUri", "" + newUri);
		getContentResolver().delete(
				uri,
				MediaStore.MediaColumns.DATA + "=\""
						+ sdCard.getAbsolutePath() + "\"", null);
		newUri = contentResolver.insert(uri, contentValue);
		RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(),
				toneType, newUri);
		Log.e("new uri after deleting", "" + newUri);
		new ToastCustomized(getApplicationContext(), getResources().getString(
				R.string.tone_changed));
	}

	/**
	 * Builds a new dialog on each call; a choice updates strLanguage and selectedLang right away,
	 * even if No is pressed, but only Yes applies it.
	 */
	public Dialog onCreateDialogSingleChoice() {
		// Initialize the Alert Dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.language_select))
				.setSingleChoiceItems(arrayLanguages, selectedLang,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								selectedLang = which;
								strLanguage = "" + arrayIsoCodes[which];
							}
						})
				.setPositiveButton(getResources().getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								changeLanguage(strLanguage);
							}
						})
				.setNegativeButton(getResources().getString(R.string.no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								getWindow()
										.getDecorView()
										.setSystemUiVisibility(
												View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
														| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
							}
						});
		return builder.create();
	}

	public void changeLanguage(String strlang) {
		// Sets the process default locale and the base context's configuration, then recreates the
		// activity so every string is loaded again in the new language.
		Locale locale = new Locale(strlang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
		new ToastCustomized(getApplicationContext(), getResources().getString(
				R.string.language_changed));
		recreate();
	}
}
