/*
 * Shows a dialog-style layout with five choices (cancel, play, ringtone, SMS tone, alarm tone) and
 * hands the chosen one back through the static ListFromAssets.strOptions. Each click handler
 * writes its keyword, reapplies sticky immersive mode with the navigation bar hidden, and
 * finishes. No Intent result is set, so other code learns the choice only from that shared field.
 */
package com.ht.ringtones;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class OptionsActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_dialog_capture);
		
		Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				// Cancel is stored as its own keyword, so a reader of strOptions can tell a
				// dismissal from a choice; the other handlers store play, ringtone, smstone and
				// alarmtone.
				ListFromAssets.strOptions="cancel";
				// Reapplies sticky immersive mode with the navigation bar hidden before closing;
				// each of the five handlers repeats this same call.
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
				finish();
			}
		});
		LinearLayout ll_play = (LinearLayout) findViewById(R.id.ll_play);
		LinearLayout ll_ringtone = (LinearLayout) findViewById(R.id.ll_ringtone);
		ll_play.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				// Logs the current SplashScreenAdmob.str_animal_name for tracing only; the logged
				// value has no effect on the stored option.
				Log.e("str_animal_name",SplashScreenAdmob.str_animal_name);
				ListFromAssets.strOptions="play";
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
				finish();
			}
		});
		ll_ringtone.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				Log.e("str_animal_name",""+SplashScreenAdmob.str_animal_name);
				ListFromAssets.strOptions="ringtone";
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
				finish();
			}
		});
		LinearLayout ll_smstone = (LinearLayout) findViewById(R.id.ll_smstone);
		ll_smstone.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) {
				Log.e("str_animal_name",""+SplashScreenAdmob.str_animal_name);
				ListFromAssets.strOptions="smstone";
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
				finish();
			}
		});
		LinearLayout ll_alarm_tone = (LinearLayout) findViewById(R.id.ll_alarm_tone);
		ll_alarm_tone.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) {
				Log.e("str_animal_name",""+SplashScreenAdmob.str_animal_name);
				ListFromAssets.strOptions="alarmtone";
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
				finish();
			}
		});
	}

}
