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

import c.b.b.j;

import com.studio.multiplay.R;

import d.a0;
import d.p;
import d.r;
import d.s;
import d.u;
import d.v;
import d.x;
import d.y;

import java.util.Collections;
import java.util.List;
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
		listener = new SplashActivityListener(this);
	}

	public UpdateRequestData.UpdateRequestListener listener;
	@Override
	public void onResume()
	{
		super.onResume();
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
		new Handler().postDelayed(new Runnable() {
				@Override
				public void run()
				{
					SplashActivity activity = SplashActivity.this;
					UpdateRequestData requestData = activity.requestData;
					UpdateRequestData.UpdateRequestListener listener = activity.listener;
					HttpClientProvider clientProvider = HttpClientProvider.getInstance();
					y.a_2 requestBuilder = new y.a_2();
					r.a_2 headersBuilder = new r.a_2();
					if (requestData.headers.size() > 0) {
						for (Map.Entry<String, Object> entry : requestData.headers.entrySet()) {
							String key = entry.getKey();
							String value = String.valueOf(entry.getValue());
							headersBuilder.b(key, value);
							headersBuilder.a.add(key);
							headersBuilder.a.add(value.trim());
						}
					}
					try {
						r.a_2 requestHeaders;
						if (requestData.requestType == 0) {
							s.a_2 urlBuilder;
							try {
								s url;
								try {
									s.a_2 urlParser = new s.a_2();
									urlParser.a((s) null, "https://store.example/update.php");
									url = urlParser.a();
								} catch (IllegalArgumentException e) {
									url = null;
								}
								urlBuilder = url.f();
							} catch (NullPointerException e) {
								throw new NullPointerException("unexpected url: " + "https://store.example/update.php");
							}
							if (requestData.params.size() > 0) {
								for (Map.Entry<String, Object> entry : requestData.params.entrySet()) {
									urlBuilder.a(entry.getKey(), String.valueOf(entry.getValue()));
								}
							}
							requestBuilder.a(urlBuilder.a());
							List names = headersBuilder.a;
							String[] values = (String[]) names.toArray(new String[names.size()]);
							requestHeaders = new r.a_2();
							Collections.addAll(requestHeaders.a, values);
						} else {
							a0.a(u.b("application/json"), new j().a(requestData.params));
							requestBuilder.a("https://store.example/update.php");
							List names = headersBuilder.a;
							String[] values = (String[]) names.toArray(new String[names.size()]);
							requestHeaders = new r.a_2();
							Collections.addAll(requestHeaders.a, values);
						}
						requestBuilder.c_4 = requestHeaders;
						requestBuilder.a("GET", (a0) null);
						y request = requestBuilder.a();
						v client = clientProvider.getClient();
						x call = new x(client, request, false);
						call.d_4 = ((p) client.h).a;
						call.a(new UpdateCheckCallback(clientProvider, requestData, listener, ""));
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
