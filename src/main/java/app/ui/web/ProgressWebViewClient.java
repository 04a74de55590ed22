/*
 * Shows the progress bar when a page starts loading and hides it when the page finishes. The same
 * callback also ends the swipe-to-refresh spinner.
 */
package app.ui.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ProgressWebViewClient extends WebViewClient
{
	public Activity activity;
	public ProgressBar progressBar;
	public SwipeRefreshLayout refreshLayout;

	public ProgressWebViewClient(Activity activity, ProgressBar progressBar, SwipeRefreshLayout refreshLayout)
	{
		this.activity = activity;
		this.progressBar = progressBar;
		this.refreshLayout = refreshLayout;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		progressBar.setVisibility(View.GONE);
		// A reload started by pulling down sets the spinner running, and only this call stops it.
		refreshLayout.setRefreshing(false);
	}
}
