/*
 * Asks for all-files storage access. Its button opens the system settings page for that permission
 * for this package. Each resume checks whether the screen is still needed and closes it on
 * televisions, below Android 11, or once access is granted, so returning from settings after
 * granting dismisses it.
 */
package com.studio.multiplay.activities;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.studio.multiplay.R;

public class StorageActivity extends Activity
{
	public Button accessButton;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storage);
		accessButton = (Button)findViewById(R.id.buttonAcessoEspecial);
		// The image pulses between its size and 0.9 every 900 ms, reversing forever.
		ObjectAnimator a = ObjectAnimator.ofPropertyValuesHolder(findViewById(R.id.activitystorageImageView1),
			PropertyValuesHolder.ofFloat("scaleX", 0.9f), PropertyValuesHolder.ofFloat("scaleY", 0.9f));
		a.setDuration(900);
		a.setRepeatCount(ObjectAnimator.INFINITE);
		a.setRepeatMode(ObjectAnimator.REVERSE);
		a.start();
		accessButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View p1)
				{
					startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
						Uri.parse("package:" + getPackageName())));
				}
			});
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Masking uiMode keeps only the device-type bits, dropping the night-mode bits, before
		// comparing with the television type.
		boolean isTelevision =
			(getApplicationContext().getResources().getConfiguration().uiMode &
			Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;

		// Televisions and devices that already have all-files access leave this screen.
		boolean hasAccess = true;

		if (!isTelevision)
		{
			// Below Android 11 this permission does not exist, so hasAccess stays true and the
			// screen finishes; on Android 10 (API 29) it closes at once.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				hasAccess = Environment.isExternalStorageManager();
			}
		}
		
		if (hasAccess) {
			finish();
		}
	}

}
