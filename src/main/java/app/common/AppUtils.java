/*
 * Static helpers that screens share: a short toast, a status bar tinted with the app's dark
 * primary colour, and a WebView user agent chosen by orientation. DESKTOP_USER_AGENT is public so
 * that WebActivityTest can read it back and check landscape mode.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.Toast;

import com.studio.multiplay.R;

public class AppUtils
{
	public static final String DESKTOP_USER_AGENT = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";

	public static void showMessage(Context context, String message)
	{
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void initActivity(Activity activity)
	{
		activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDark));
	}

	// In landscape the store's pages come in their desktop form; null restores the WebView's own agent.
	public static void configureWebView(WebView webView, boolean landscape)
	{
		webView.getSettings().setUserAgentString(landscape ? DESKTOP_USER_AGENT : null);
	}
}
