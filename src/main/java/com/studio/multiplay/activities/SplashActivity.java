/*
 * Splash screen that scales the logo up once per activity instance. 400 ms after the animation
 * ends, it sends an update check to the store's update endpoint. Headers and parameters come from
 * UpdateRequestData, and UpdateCheckCallback handles the response by opening the next screen and
 * finishing this one. If building or queueing the request throws, the splash stays open.
 */
package com.studio.multiplay.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.common.AppUtils;
import app.update.HttpClientProvider;
import app.update.UpdateCheckCallback;
import app.update.UpdateRequestData;
import app.update.listeners.SplashActivityListener;

import com.google.gson.Gson;

import com.studio.multiplay.R;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.Map;

public class SplashActivity extends Activity implements Animation.AnimationListener
{
	public ImageView logo;
	public UpdateRequestData requestData;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.activity_splashLinear);
		logo = (ImageView)findViewById(R.id.activitysplashImageView);
		requestData = new UpdateRequestData(this);
		AppUtils.initActivity(this);
		// Both fields are set here, before onResume starts the animation whose end reads them.
		listener = new SplashActivityListener(this);
	}

	public UpdateRequestData.UpdateRequestListener listener;
	public boolean animationStarted;
	@Override
	public void onResume()
	{
		super.onResume();
		// The animation's end asks the store once; a later resume does not ask again.
		if (animationStarted)
		{
			return;
		}
		animationStarted = true;
		// Grows from 60% to full size around the view's centre, over 1000 ms.
		Animation animation = new ScaleAnimation( 0.6f, 1.0f, 0.6f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f); 
		animation.setDuration(1000);
		animation.setAnimationListener(this);
		logo.startAnimation(animation);
	}

	@Override
	public void onAnimationStart(Animation p1)
	{

	}

	@Override
	public void onAnimationEnd(Animation p1)

	{
		// The Handler is created on the UI thread and runs there; the 400 ms delay holds the
		// full-size logo before the request starts.
		new Handler().postDelayed(new Runnable() {
				@Override
				public void run()
				{
					SplashActivity activity = SplashActivity.this;
					UpdateRequestData requestData = activity.requestData;
					UpdateRequestData.UpdateRequestListener listener = activity.listener;
					HttpClientProvider clientProvider = HttpClientProvider.getInstance();
					Request.Builder requestBuilder = new Request.Builder();
					Headers.Builder headersBuilder = new Headers.Builder();
					if (requestData.headers.size() > 0) {
						for (Map.Entry<String, Object> entry : requestData.headers.entrySet()) {
							String key = entry.getKey();
							// String.valueOf turns each header value into text, so a null value
							// becomes "null".
							String value = String.valueOf(entry.getValue());
							headersBuilder.add(key, value);
						}
					}
					try {
						// Type 0 sends the params as URL query parameters; any other type leaves
						// them off the URL.
						if (requestData.requestType == 0) {
							HttpUrl.Builder urlBuilder;
							try {
								HttpUrl url;
								try {
									// HttpUrl.get throws IllegalArgumentException on a malformed
									// URL. That becomes null, so the newBuilder call fails and is
									// rethrown with the URL in its message.
									url = HttpUrl.get("https://store.example/update.php");
								} catch (IllegalArgumentException e) {
									url = null;
								}
								urlBuilder = url.newBuilder();
							} catch (NullPointerException e) {
								throw new NullPointerException("unexpected url: " + "https://store.example/update.php");
							}
							if (requestData.params.size() > 0) {
								for (Map.Entry<String, Object> entry : requestData.params.entrySet()) {
									urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
								}
							}
							requestBuilder.url(urlBuilder.build());
						} else {
							RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(requestData.params));
							requestBuilder.url("https://store.example/update.php");
						}
						requestBuilder.headers(headersBuilder.build());
						// The method is set last and is GET in both branches, with no body.
						requestBuilder.method("GET", null);
						Request request = requestBuilder.build();
						OkHttpClient client = clientProvider.getClient();
						Call call = client.newCall(request);
						// enqueue runs the call on OkHttp's worker threads and returns at once,
						// and the callback receives the result. The empty string is the callback's
						// tag.
						call.enqueue(new UpdateCheckCallback(clientProvider, requestData, listener, ""));
					} catch (Exception e) {
						// A failed request leaves the splash screen open.
						e.getMessage();
					}
				}
			},400);

	}

	@Override
	public void onAnimationRepeat(Animation p1)
	{

	}

}
