package app.update.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.studio.multiplay.activities.WebActivity;

public class WebRefreshListener implements SwipeRefreshLayout.h
{
	public final WebActivity activity;

	public WebRefreshListener(WebActivity webActivity)
	{
		this.activity = webActivity;
	}
}
