package app.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.update.listeners.SplashActivityListener;

import com.studio.multiplay.activities.HomeActivity;
import com.studio.multiplay.activities.WebActivity;

import d.b0;
import d.d0;
import d.e_2;
import d.f;
import d.g0.c_2;
import d.r;
import d.u;

import e.g;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class UpdateCheckCallback implements f
{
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
	public void a(e_2 call, final b0 response)
	{
		d0 resBody = response.h;
		g bufferedSource = resBody.k();
		String responseBodyString;
		try 
		{
			u contentType = resBody.j();
			Charset charset = c_2.i;

			if (contentType != null) 
			{
				try {
					if (contentType.b != null) {
						charset = Charset.forName(contentType.b);
					}
				} catch (IllegalArgumentException e) {}
			}
			responseBodyString = bufferedSource.a(c_2.a(bufferedSource, charset));
		} 
		finally
		{
			c_2.a(bufferedSource);
		}

		final String result = responseBodyString.trim();

		host.activity.runOnUiThread(new Runnable() 
			{
				@Override
				public void run()
				{
					r headers = response.g;
					Map<String, String> headersMap = new HashMap<String, String>();
					if (headers == null) {
						throw null;
					}
					Set<String> uniqueKeys = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);

					int size = headers.b();
					for (int i = 0; i < size; i++) {
						uniqueKeys.add(headers.a(i));
					}

					for (String fieldName : Collections.unmodifiableSet(uniqueKeys)) {
						headersMap.put(fieldName, headers.a(fieldName) != null ?
									   headers.a(fieldName) : "null");
					}

					SplashActivityListener splashListener = (SplashActivityListener) UpdateCheckCallback.this.listener;
					if (splashListener == null) {
						throw null;
					}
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
						target = HomeActivity.class;
					}
					activity.startActivity(intent.setClass(applicationContext, target));
					splashListener.activity.finish();
				}
			});
	}
}
