package app.update;

/**
 * The downloader and the tests that read saved files both use this.
 */
public class DownloadPaths
{
	// The folder under getExternalFilesDir that downloads go to; res/xml/provider_paths.xml names it too.
	public static final String DIRECTORY = "Download";
}
