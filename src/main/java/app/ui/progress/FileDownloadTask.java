/*
 * Downloads one URL into the app's external download folder on a background thread, while a
 * progress dialog shows the percent done. start runs on the UI thread: it marks the task busy,
 * fills in and shows the dialog, then starts run on a new thread. run streams the body through the
 * shared OkHttp client and posts each new whole percent through showProgress. At the end, back on
 * the UI thread, it clears isDownloading, dismisses the dialog and tells listener whether the
 * download failed. Callers read isDownloading to see whether a download is still running.
 */
package app.ui.progress;

import android.app.Activity;

import app.update.DownloadPaths;
import app.update.HttpClientProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FileDownloadTask implements Runnable
{
	public Activity activity;
	public String fileName;
	public String url;
	public boolean isDownloading;
	public DownloadCompletionListener listener;
	public DownloadProgressDialog progressDialog;

	public FileDownloadTask(Activity activity, String fileName, String url)
	{
		this.activity = activity;
		this.fileName = fileName;
		this.url = url;
		this.progressDialog = new DownloadProgressDialog(activity);
	}

	public void start()
	{
		// This is set before the thread starts, so a second request made straight after start
		// already sees the task as busy.
		isDownloading = true;
		progressDialog.subtitleText.setText(fileName);
		showProgress(0);
		progressDialog.dialog.show();
		new Thread(this).start();
	}

	@Override
	public void run()
	{
		boolean fail = true;
		try
		{
			Response response = HttpClientProvider.getInstance().getClient().newCall(new Request.Builder().url(url).build()).execute();
			try
			{
				if (response.isSuccessful())
				{
					ResponseBody body = response.body();
					InputStream in = body.byteStream();
					OutputStream out = new FileOutputStream(new File(activity.getExternalFilesDir(DownloadPaths.DIRECTORY), fileName));
					byte[] buffer = new byte[8192];
					// contentLength is -1 when the length is unknown; then total > 0 is false and
					// the bar stays at 0.
					long total = body.contentLength();
					long done = 0;
					int shown = 0;
					int read;
					while ((read = in.read(buffer)) != -1)
					{
						out.write(buffer, 0, read);
						done += read;
						// Only a new percent goes to the main thread, not every chunk.
						if (total > 0 && (int) (done * 100 / total) != shown)
						{
							shown = (int) (done * 100 / total);
							showProgress(shown);
						}
					}
					out.close();
					fail = false;
				}
			}
			finally
			{
				response.close();
			}
		}
		catch (Exception e)
		{
			// fail stays true: the listener reports it.
		}
		final boolean failed = fail;
		activity.runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					isDownloading = false;
					progressDialog.dialog.dismiss();
					listener.onDownloadFinished(fileName, failed);
				}
			});
	}

	public void showProgress(final int percent)
	{
		activity.runOnUiThread(new Runnable() {
				@Override
				public void run()
				{
					progressDialog.progressBar.setProgress(percent);
					progressDialog.progressText.setText(percent + "%");
				}
			});
	}
}
