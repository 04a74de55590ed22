/*
 * Lazy, synchronized holder for one shared OkHttpClient. Both fields are public, so tests can swap
 * in their own client and reset instance between runs.
 */
package app.update;

import okhttp3.OkHttpClient;

public class HttpClientProvider
{
	public static HttpClientProvider instance;
	public OkHttpClient client;

	public static synchronized HttpClientProvider getInstance()
	{
		if (instance == null)
		{
			instance = new HttpClientProvider();
		}
		return instance;
	}

	public synchronized OkHttpClient getClient()
	{
		if (client == null)
		{
			client = new OkHttpClient();
		}
		return client;
	}
}
