/*
 * Copies the WebView's load progress, from 0 to 100, onto the ProgressBar the screen supplies,
 * with one setProgress for each progress callback.
 */
package app.ui.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class ProgressWebChromeClient extends WebChromeClient
{
	public ProgressBar progressBar;

	public ProgressWebChromeClient(ProgressBar progressBar)
	{
		this.progressBar = progressBar;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
		progressBar.setProgress(newProgress);
	}
}
