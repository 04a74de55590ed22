/*
 * Builds a dialog with a transparent background that asks the user to allow installs from this
 * app. It has a pulsing image, an OK button and a cancel text, and both controls go to one click
 * handler. If the permission is still missing, OK opens the system screen for unknown-app sources
 * for this package. Either choice then closes the dialog. The dialog is only created here, and the
 * caller shows it through the public field.
 */
package app.ui.permission;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.common.AppUtils;
import app.util.PermissionHelper;

import com.studio.multiplay.R;

public class PermissionDialog implements View.OnClickListener
{
	public Activity activity;
	public AlertDialog.Builder builder;
	public AlertDialog dialog;

	public PermissionDialog(Activity activity)
	{
		this.activity = activity;
		this.builder = new AlertDialog.Builder(this.activity);
		View dr = this.activity.getLayoutInflater().
			inflate(R.layout.dialog_permission_install, null);

		// Scales the image from its current size to 0.9 over 900 ms, then back in reverse,
		// forever, so it keeps pulsing while the dialog exists.
		ObjectAnimator a = ObjectAnimator.ofPropertyValuesHolder(
			dr.findViewById(R.id.dialogpermissioninstallLinearImg),
			PropertyValuesHolder.ofFloat("scaleX", 0.9f),
			PropertyValuesHolder.ofFloat("scaleY", 0.9f));

		a.setDuration(900);
		a.setRepeatCount(ObjectAnimator.INFINITE);
		a.setRepeatMode(ObjectAnimator.REVERSE);
		a.start();

		this.builder.setView(dr);
		this.dialog = this.builder.create();
		this.dialog.getWindow().setBackgroundDrawable(
			new ColorDrawable(Color.TRANSPARENT));
		((Button)dr.findViewById(R.id.dialogpermissioninstallButtonOK)).setOnClickListener(this);
		((TextView)dr.findViewById(R.id.dialogpermissioninstallTextCancel)).setOnClickListener(this);
	}

	@Override
	public void onClick(View p1)
	{
		switch (p1.getId())
		{
			case R.id.dialogpermissioninstallButtonOK:
				// The settings screen is opened only when the install permission is still missing.
				// If it is already granted, OK just closes the dialog.
				boolean b = PermissionHelper.hasInstallPermission(activity);
				if (!b)
				{
					try
					{
						activity.startActivity(new Intent(
								Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
								Uri.parse("package:" + activity.getPackageName())));
					}
					catch (Exception e)
					{
						// A launch failure, such as no activity handling the settings action, is
						// shown as a message instead of crashing.
						AppUtils.showMessage(activity, e.toString());
					}
				}

			// The OK case has no break, so it falls into this case, and OK always dismisses the
			// dialog after any settings launch.
			case R.id.dialogpermissioninstallTextCancel:
				dialog.dismiss();
				break;
		}
	}
}
