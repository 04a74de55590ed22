/*
 * Checks four values against fixed expected values: the running application class, the package
 * name, the app-name string and the app label. On any mismatch it ends the app. The activity
 * passed in supplies those values and is the one whose task gets finished.
 */
package app.update;

import android.app.Activity;
import android.content.Intent;

import com.studio.multiplay.R;

public class AppIntegrityGuard
{
	public Activity activity;

	// Closes the app when its application class, package or name was altered.
	public void checkAppIntegrity()
	{
		if (!activity.getApplication().getClass().getName().equals(
			((activity.getPackageName()) + ".Applications"))
			|| !activity.getPackageName().equals(("com.studio.multiplay"))
			|| !activity.getString(R.string.app_name).
			equals(("Move-P2 Store"))
			|| !activity.getApplicationInfo().loadLabel(activity.getPackageManager())
			.toString().equals("Move-P2 Store"))
		{
			this.finish();
		}
	}

	private void finish()
	{
		// Finishes every activity in the task, then kills this process. Any exception is
		// swallowed, so this never throws back into the caller.
		if(activity != null)
		{
			try
			{
				activity.finishAffinity();
				android.os.Process.killProcess(android.os.Process.myPid());
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_HOME);
				activity.startActivity(i);
			}
			catch (Exception e) {}
		}
	}
	
	public AppIntegrityGuard(Activity activity)
	{
		this.activity = activity;
	}
}
