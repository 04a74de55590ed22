/*
 * Carries the splash activity to the update callback, which uses it to start the next screen and
 * finish the splash.
 */
package app.update.listeners;

import app.update.UpdateRequestData;

import com.studio.multiplay.activities.SplashActivity;

public class SplashActivityListener implements UpdateRequestData.UpdateRequestListener
{
	public final SplashActivity activity;

	public SplashActivityListener(SplashActivity splashActivity)
	{
		this.activity = splashActivity;
	}
}
