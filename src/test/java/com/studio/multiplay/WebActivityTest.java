/*
 * Robolectric checks of WebActivity. They cover its WebView setup with the progress and refresh
 * clients, the double back press to exit, and closing when the app object is a plain Application.
 * They also cover the desktop agent in landscape and the download path from onDownloadStart
 * through FileDownloadTask. A download ends either at the package installer or with a failure
 * toast.
 */
package com.studio.multiplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import app.common.AppUtils;
import app.update.DownloadPaths;
import app.update.listeners.WebRefreshListener;

import com.studio.multiplay.activities.WebActivity;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest
{
	@Before
	public void grantStorageAndInstall()
	{
		// Grants what PermissionTest shows WebActivity checks at start: storage, and package
		// installs.
		ShadowEnvironment.addExternalDir("sdcard");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
	}

	@Test
	public void loadsStoreWithProgressRefreshAndBack()
	{
		WebActivity activity = Robolectric.setupActivity(WebActivity.class);
		assertEquals("https://store.example", shadowOf(activity.webView).getLastLoadedUrl());
		assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
		WebViewClient client = shadowOf(activity.webView).getWebViewClient();
		// Robolectric's WebView loads nothing, so the page callbacks are called by hand.
		client.onPageStarted(activity.webView, "https://store.example", null);
		assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
		// The spinner is set first so the test shows that onPageFinished is what turns it off.
		activity.refreshLayout.setRefreshing(true);
		client.onPageFinished(activity.webView, "https://store.example");
		assertEquals(View.GONE, activity.progressBar.getVisibility());
		assertFalse(activity.refreshLayout.isRefreshing());
		new WebRefreshListener(activity).onRefresh();
		// WebRefreshListener reloads the WebView once for each refresh.
		assertEquals(1, shadowOf(activity.webView).getReloadInvocations());

		activity.onBackPressed();
		assertEquals("Toque novamente para sair", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(application = Application.class)
	public void anotherApplicationClassClosesTheStore()
	{
		assertTrue(Robolectric.setupActivity(WebActivity.class).isFinishing());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeAsksForDesktopPages()
	{
		WebActivity activity = Robolectric.setupActivity(WebActivity.class);
		assertEquals(AppUtils.DESKTOP_USER_AGENT, activity.webView.getSettings().getUserAgentString());
	}

	// Lets the download's thread and its posts to the main thread run, for 3 s at most.
	public static void finishDownload(WebActivity activity) throws InterruptedException
	{
		// 300 rounds of 10 ms give the 3 s limit. Each round drains what the download thread
		// posted, including the final callback that clears isDownloading.
		for (int i = 0; i < 300 && activity.downloadTask.isDownloading; i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void downloadedApkGoesToInstaller() throws Exception
	{
		MockWebServer server = new MockWebServer();
		server.enqueue(new MockResponse().setBody("apk bytes"));
		WebActivity activity = Robolectric.setupActivity(WebActivity.class);
		// The name app.apk, checked below in the subtitle and on disk, comes from the URL's path.
		// The 9 passed as content length is the byte count of "apk bytes".
		activity.onDownloadStart(server.url("/app.apk").toString(), "", null, null, 9);
		finishDownload(activity);
		assertEquals("app.apk", activity.downloadTask.progressDialog.subtitleText.getText().toString());
		// MockWebServer sends a Content-Length of 9, so total > 0 holds and the last chunk gives
		// 9*100/9 = 100.
		assertEquals("100%", activity.downloadTask.progressDialog.progressText.getText().toString());
		assertFalse(activity.downloadTask.progressDialog.dialog.isShowing());
		File saved = new File(activity.getExternalFilesDir(DownloadPaths.DIRECTORY), "app.apk");
		assertEquals("apk bytes", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
		Intent installer = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The installer receives a content URI from the app's provider, whose downloads path maps
		// to the DownloadPaths.DIRECTORY folder, rather than a file path.
		assertEquals("content://com.studio.multiplay.provider/downloads/app.apk", installer.getDataString());
		server.shutdown();
	}

	@Test
	public void failedDownloadToastsAndASecondWaitsForTheFirst() throws Exception
	{
		MockWebServer server = new MockWebServer();
		// A 404 makes isSuccessful false, so nothing is written and the listener hears fail =
		// true.
		server.enqueue(new MockResponse().setResponseCode(404));
		WebActivity activity = Robolectric.setupActivity(WebActivity.class);
		String url = server.url("/app.apk").toString();
		activity.onDownloadStart(url, "", null, null, 0);
		// This call comes while the first download is still running, since start returns before
		// its thread does.
		activity.onDownloadStart(url, "", null, null, 0);
		assertEquals("O download já está em andamendo", ShadowToast.getTextOfLatestToast());
		finishDownload(activity);
		assertEquals("falha ao baixar", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		server.shutdown();
	}
}
