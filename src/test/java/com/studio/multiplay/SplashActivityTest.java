/*
 * Runs SplashActivity against a local MockWebServer and checks which screen follows its update
 * request. A body of true opens WebActivity, any other answer opens HomeActivity, and an
 * unreachable server leaves the splash open. Before each test the shared OkHttp client is replaced
 * by one whose interceptor sends every request to the local server. After each test the provider
 * is reset and the server stopped.
 */
package com.studio.multiplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.update.HttpClientProvider;

import com.studio.multiplay.activities.HomeActivity;
import com.studio.multiplay.activities.SplashActivity;
import com.studio.multiplay.activities.WebActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// Starts the app from its launcher, with a MockWebServer standing in for the store.
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest
{
	public MockWebServer store = new MockWebServer();

	@Before
	public void sendStoreRequestsToLocalServer() throws IOException
	{
		store.start();
		final HttpUrl local = store.url("/");
		// The client is assigned straight into the singleton; getClient builds its own only when
		// client is null, so the activity picks this one up. The interceptor keeps path and query,
		// so the app's GET /update.php reaches the server unchanged.
		HttpClientProvider.getInstance().client = new OkHttpClient.Builder().addInterceptor(new Interceptor()
			{
				@Override
				public Response intercept(Chain chain) throws IOException
				{
					Request request = chain.request();
					HttpUrl url = request.url().newBuilder().scheme("http").host(local.host()).port(local.port()).build();
					return chain.proceed(request.newBuilder().url(url).build());
				}
			}).build();
	}

	@After
	public void stopStore() throws IOException
	{
		// Dropping the singleton keeps the next test from inheriting a client aimed at a stopped
		// server.
		HttpClientProvider.instance = null;
		store.shutdown();
	}

	public SplashActivity launch()
	{
		return launchedFrom(Robolectric.setupActivity(SplashActivity.class));
	}

	// Runs the splash until it starts a screen, or for 2 s.
	public SplashActivity launchedFrom(SplashActivity splash)
	{
		// The reply arrives on a network thread, so the loop also waits in real time instead of
		// only draining the looper.
		long end = System.currentTimeMillis() + 2000;
		while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < end)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		return splash;
	}

	@Test
	public void storeAnsweringTrueOpensWebStore() throws Exception
	{
		// A trailing newline still counts as true.
		store.enqueue(new MockResponse().setBody("true\n"));
		SplashActivity splash = launch();
		assertEquals(WebActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertEquals("GET /update.php HTTP/1.1", store.takeRequest().getRequestLine());
	}

	@Test
	public void anyOtherAnswerOpensHome()
	{
		store.enqueue(new MockResponse().setBody("false"));
		SplashActivity splash = launch();
		assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void resumingWhileTheAnswerIsOnItsWayOpensOneScreen()
	{
		// The first reply is held for 1 s so that pause and resume land while it is in flight; the
		// second reply answers a repeat request if resume makes one.
		store.enqueue(new MockResponse().setBody("true").setHeadersDelay(1, TimeUnit.SECONDS));
		store.enqueue(new MockResponse().setBody("true"));
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		long end = System.currentTimeMillis() + 2000;
		// Waits until the first request has reached the server before pausing.
		while (store.getRequestCount() == 0 && System.currentTimeMillis() < end)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		controller.pause().resume();
		SplashActivity splash = launchedFrom(controller.get());
		assertEquals(WebActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// Running on again must start nothing more: there is one screen in all, whichever reply
		// arrives.
		assertNull(shadowOf(launchedFrom(splash)).getNextStartedActivity());
	}

	@Test
	public void storeDownLeavesSplashOpen() throws IOException
	{
		// The server is stopped before launch, so the request fails.
		store.shutdown();
		SplashActivity splash = launch();
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());
	}
}
