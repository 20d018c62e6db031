package com.ht.ringtones;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Builds and immediately shows a centred toast using the toastcustomized layout and the given
 * text; constructing the object is enough to display it.
 */
public class ToastCustomized extends Toast
{
	Context g_context;
	
	public ToastCustomized(Context context, String text) 
	{
		super(context);
		g_context=context;
		toastMethod(text);
	}

	private void toastMethod(String text) 
	{
		LayoutInflater inflater = (LayoutInflater)g_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.toastcustomized,null);
		TextView tv = (TextView) layout.findViewById(R.id.text);
		tv.setText(text);

		// The text appears through this second Toast, not through the ToastCustomized instance,
		// which is given no view.
		Toast toast = new Toast(g_context);
		toast.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL, 0, 0);
		toast.setView(layout);
		toast.show();
	}

}
