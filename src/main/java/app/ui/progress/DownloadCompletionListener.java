/*
 * Called on the UI thread with the saved file's name and whether the download failed.
 */
package app.ui.progress;

public interface DownloadCompletionListener
{
	void onDownloadFinished(String path, boolean fail);
}
