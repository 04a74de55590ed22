/*
 * Permission checks that screens run: whether the app may install packages, and access to storage.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;

import com.studio.multiplay.activities.StorageActivity;

public class PermissionHelper
{
	public static boolean hasInstallPermission(Activity activity)
	{
		// Before Android 8.0 there is no per-app install permission, so the check passes.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || activity.getPackageManager().canRequestPackageInstalls();
	}

	// From Android 11 StorageActivity asks for all-files access; before it, storage is asked for at run time.
	public static void ensurePermissions(Activity activity)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
		{
			// isExternalStorageManager exists only from Android 11 onward, hence the version check
			// before it.
			if (!Environment.isExternalStorageManager())
			{
				activity.startActivity(new Intent(activity, StorageActivity.class));
			}
		}
		else if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			// The result arrives in the activity's onRequestPermissionsResult with request code 1.
			ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
		}
	}
}
