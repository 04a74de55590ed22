/*
 * Robolectric checks of the permission flow between WebActivity and StorageActivity. One test
 * refuses package installs and clicks both buttons of WebActivity's install dialog. Another
 * refuses all-files access, so WebActivity forwards to StorageActivity, whose button opens the
 * system setting. The last test shows StorageActivity closing at once when access is already held.
 */
package com.studio.multiplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

import com.studio.multiplay.activities.StorageActivity;
import com.studio.multiplay.activities.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest
{
	@Before
	public void addExternalStorage()
	{
		// Registers an external storage directory before each test so that the activities find
		// one.
		ShadowEnvironment.addExternalDir("sdcard");
	}

	@Test
	public void installDialogOkOpensUnknownAppsSettingAndCancelCloses()
	{
		// With installs refused, WebActivity shows its permission dialog as soon as it is set up.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
		WebActivity activity = Robolectric.setupActivity(WebActivity.class);
		assertTrue(activity.permissionDialog.dialog.isShowing());
		activity.permissionDialog.dialog.findViewById(R.id.dialogpermissioninstallButtonOK).performClick();
		Intent setting = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, setting.getAction());
		assertEquals("package:com.studio.multiplay", setting.getDataString());
		assertFalse(activity.permissionDialog.dialog.isShowing());

		// The dialog is shown again by hand to test the cancel path, which must close it without
		// starting anything.
		activity.permissionDialog.dialog.show();
		activity.permissionDialog.dialog.findViewById(R.id.dialogpermissioninstallTextCancel).performClick();
		assertFalse(activity.permissionDialog.dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void withoutAllFilesAccessStorageScreenOpensItsSetting()
	{
		Application app = RuntimeEnvironment.getApplication();
		// MODE_IGNORED leaves the app without all-files access, so WebActivity starts
		// StorageActivity, as the next assertion checks.
		shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
			AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
		Intent storage = shadowOf(Robolectric.setupActivity(WebActivity.class)).getNextStartedActivity();
		assertEquals(StorageActivity.class.getName(), storage.getComponent().getClassName());

		// Built from the very intent WebActivity sent; without access the screen stays open.
		StorageActivity screen = Robolectric.buildActivity(StorageActivity.class, storage).setup().get();
		assertFalse(screen.isFinishing());
		screen.accessButton.performClick();
		Intent setting = shadowOf(screen).getNextStartedActivity();
		assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, setting.getAction());
		assertEquals("package:com.studio.multiplay", setting.getDataString());
	}

	@Test
	public void storageScreenClosesWithAccess()
	{
		// Without the MODE_IGNORED setup used above, the screen sees access as held and finishes
		// during setup.
		assertTrue(Robolectric.setupActivity(StorageActivity.class).isFinishing());
	}
}
