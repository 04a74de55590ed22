/*
 * Handles the answer to the update check started by the splash screen. It reads the whole body as
 * text, then on the UI thread opens either the web store or the home screen and closes the splash.
 * A network failure does nothing. The listener passed in must be a SplashActivityListener, because
 * its activity is what gets finished.
 */
package app.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.update.listeners.SplashActivityListener;

import com.studio.multiplay.activities.HomeActivity;
import com.studio.multiplay.activities.WebActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.BufferedSource;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class UpdateCheckCallback implements Callback
{
	/**
	 * Request data whose activity provides the UI thread the result is handed to.
	 */
	public final UpdateRequestData host;
	public final UpdateRequestData.UpdateRequestListener listener;
	public final String tag;

	public UpdateCheckCallback(HttpClientProvider httpClient,
							   UpdateRequestData updateRequestData,
							   UpdateRequestData.UpdateRequestListener updateRequestListener, String tag)
	{
		this.host = updateRequestData;
		this.listener = updateRequestListener;
		this.tag = tag;
	}


	@Override
	public void onFailure(Call call, IOException e)
	{
		// A failed request leaves the splash screen open.
	}

	@Override
	public void onResponse(Call call, final Response response) throws IOException
	{
		// The body is read in full here, on the OkHttp callback thread, before the switch to the
		// UI thread.
		ResponseBody resBody = response.body();
		BufferedSource bufferedSource = resBody.source();
		String responseBodyString;
		try 
		{
			MediaType contentType = resBody.contentType();
			// UTF-8 is the fallback. A charset named in Content-Type replaces it, unless that name
			// is malformed; then an IllegalArgumentException is thrown and UTF-8 is kept.
			Charset charset = Util.UTF_8;

			if (contentType != null) 
			{
				try {
					if (contentType.charset() != null) {
						charset = contentType.charset();
					}
				} catch (IllegalArgumentException e) {}
			}
			// A byte-order mark at the start of the body overrides the chosen charset.
			responseBodyString = bufferedSource.readString(Util.bomAwareCharset(bufferedSource, charset));
		} 
		finally
		{
			// The source is closed even if reading fails, so the connection is released.
			Util.closeQuietly(bufferedSource);
		}

		// Trimming lets a body such as "true\n" still pass the exact comparison below.
		final String result = responseBodyString.trim();

		host.activity.runOnUiThread(new Runnable() 
			{
				@Override
				public void run()
				{
					Headers headers = response.headers();
					Map<String, String> headersMap = new HashMap<String, String>();
					// The case-insensitive set merges header names that differ only in case;
					// "Content-Type" and "content-type" count once.
					Set<String> uniqueKeys = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);

					int size = headers.size();
					for (int i = 0; i < size; i++) {
						uniqueKeys.add(headers.name(i));
					}

					for (String fieldName : Collections.unmodifiableSet(uniqueKeys)) {
						headersMap.put(fieldName, headers.get(fieldName) != null ?
									   headers.get(fieldName) : "null");
					}

					// Throws ClassCastException if the listener is any other implementation.
					SplashActivityListener splashListener = (SplashActivityListener) UpdateCheckCallback.this.listener;
					// The server answers "true" when the web store should be opened.
					Activity activity;
					Intent intent;
					Context applicationContext;
					Class<?> target;
					if (result.equals("true")) {
						activity = splashListener.activity;
						intent = new Intent();
						applicationContext = splashListener.activity.getApplicationContext();
						target = WebActivity.class;
					} else {
						activity = splashListener.activity;
						intent = new Intent();
						applicationContext = splashListener.activity.getApplicationContext();
						// Reached for any trimmed body other than "true", including an empty body
						// or an HTTP error page, because the status code is not checked.
						target = HomeActivity.class;
					}
					activity.startActivity(intent.setClass(applicationContext, target));
					splashListener.activity.finish();
				}
			});
	}
}
