/*
 * Connects the web screen's pull-to-refresh gesture to a reload of the page its WebView is
 * currently showing.
 */
package app.update.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.studio.multiplay.activities.WebActivity;

public class WebRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
	public final WebActivity activity;

	public WebRefreshListener(WebActivity webActivity)
	{
		this.activity = webActivity;
	}

	@Override
	public void onRefresh()
	{
		activity.webView.reload();
	}
}
