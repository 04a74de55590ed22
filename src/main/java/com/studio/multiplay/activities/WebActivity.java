/*
 * Main store screen that loads the store site in a WebView with JavaScript enabled and
 * pull-to-refresh. Page downloads go to a FileDownloadTask, and when one finishes the package
 * installer opens on the saved file. On creation it runs the integrity check, shows the
 * install-permission dialog if that permission is missing, and requests other permissions. Screen
 * orientation is locked while a download runs and released when it ends, and WebView history
 * survives recreation through saved instance state.
 */
package com.studio.multiplay.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.AppUtils;
import app.ui.permission.PermissionDialog;
import app.ui.progress.DownloadCompletionListener;
import app.ui.progress.FileDownloadTask;
import app.ui.web.ProgressWebChromeClient;
import app.ui.web.ProgressWebViewClient;
import app.update.AppIntegrityGuard;
import app.update.DownloadPaths;
import app.update.listeners.WebRefreshListener;
import app.util.PermissionHelper;

import com.studio.multiplay.R;

import java.io.File;

public class WebActivity extends Activity implements DownloadListener, DownloadCompletionListener
{
	public AppIntegrityGuard integrityChecker;
	public long lastBackPressTime;
	public ProgressBar progressBar;
	public SwipeRefreshLayout refreshLayout;
	public WebView webView;
	
	public FileDownloadTask downloadTask;
	public PermissionDialog permissionDialog;
	
	@Override
	public void onDownloadFinished(String path, boolean fail)
	{
		// Starts as the failure text. It is cleared on success, so nothing is shown, and replaced
		// by the exception text if opening the installer throws.
		String message = "falha ao baixar";
		if (path != null && !fail) {
			
			try {

				// Without install permission the download still counts as a success: no installer
				// opens and no message appears.
				if (PermissionHelper.hasInstallPermission(this)) {
					// path is resolved as a child of the app's external files directory for
					// downloads.
					File file = new File(getExternalFilesDir(DownloadPaths.DIRECTORY), path);
					Intent openapk = new Intent(Intent.ACTION_VIEW);
					openapk.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
										   ? FileProvider.getUriForFile(this, getPackageName() + ".provider", file) : Uri.fromFile(file),
										   "application/vnd.android.package-archive");
					// NEW_TASK starts the installer in its own task, and READ_URI_PERMISSION lets
					// it read the content URI.
					openapk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					openapk.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(openapk);
				}
				message = null;
			}
			catch (Exception e) {
				message = e.toString();
			}
		}
		if (message != null) {
			AppUtils.showMessage(this, message);
		}
		// Releases the orientation lock taken in onDownloadStart, whatever the outcome.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		integrityChecker = new AppIntegrityGuard(this);
		webView = (WebView)findViewById(R.id.activity_webWebView);
		progressBar = (ProgressBar)findViewById(R.id.activitywebProgressBar1);
		refreshLayout = (SwipeRefreshLayout)findViewById(R.id.activity_webSwipeRefreshLayout);
		AppUtils.initActivity(this);
		// Runs here and again after the WebView settings; each call ends the app on a mismatch.
		integrityChecker.checkAppIntegrity();
		permissionDialog = new PermissionDialog(this);
		
		// The dialog appears only while install permission is missing; onDownloadFinished checks
		// it again before installing.
		if (!PermissionHelper.hasInstallPermission(this)) {
			permissionDialog.dialog.show();
		}
		
		PermissionHelper.ensurePermissions(this);
		
		refreshLayout.setOnRefreshListener(new WebRefreshListener(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		integrityChecker.checkAppIntegrity();
		webView.setWebViewClient(new ProgressWebViewClient(this, progressBar, refreshLayout));
		webView.setWebChromeClient(new ProgressWebChromeClient(progressBar));
		webView.setDownloadListener(this);
		boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		
		if (isPortrait)
		{
			AppUtils.configureWebView(webView, false);
		}
		else
		{
			AppUtils.configureWebView(webView, true);
		}
		// On recreation the page is not reloaded; onRestoreInstanceState restores the WebView's
		// saved history instead.
		if (savedInstanceState == null)
		{
			webView.loadUrl("https://store.example");
		}
	}
	
	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
	{
		// Only one download runs at a time; a new start while one is running shows a notice and is
		// ignored.
		if (downloadTask != null && downloadTask.isDownloading) {
			AppUtils.showMessage(this.getApplicationContext(), "O download já está em andamendo");
			return;
		}
		String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
		downloadTask = new FileDownloadTask(this, fileName, url);
		downloadTask.listener = this;
		downloadTask.start();
		// Locking orientation keeps a rotation from recreating the activity mid-download;
		// onDownloadFinished unlocks it.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
	}

	@Override
	public void onBackPressed()
	{
		// Back first walks the WebView history; only when none is left does it handle exiting.
		if (webView.canGoBack())
		{
			webView.goBack();
		}
		else
		{
			// Exiting takes two presses within 2000 ms. A press at 10000 ms stores that time, and
			// a second press at 11500 ms passes because 12000 > 11500; a press at 12500 ms only
			// repeats the hint.
			if (lastBackPressTime + 2000 > System.currentTimeMillis())
			{
				super.onBackPressed();
			}
			else
			{
				AppUtils.showMessage(this, "Toque novamente para sair");
			}
			lastBackPressTime = System.currentTimeMillis();
		}
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		webView.restoreState(savedInstanceState);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		webView.saveState(outState);
	}
}
