/*
 * Puts a download-progress layout into a dialog that cannot be cancelled. It keeps references to
 * the progress bar, the title, the subtitle and the progress text so callers can update them. The
 * dialog is only built here; showing, updating and dismissing it happen elsewhere through the
 * public fields.
 */
package app.ui.progress;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.studio.multiplay.R;

public class DownloadProgressDialog
{
	public Activity activity;
	public AlertDialog.Builder builder;
	public LinearLayout contentLayout;
	public AlertDialog dialog;
	public ProgressBar progressBar;
	public TextView progressText;
	public TextView subtitleText;
	public TextView titleText;

	public DownloadProgressDialog(Activity activity)
	{
		this.activity = activity;
		View dialogView = this.activity.getLayoutInflater().inflate(R.layout.dialog_progress_download, null);
		this.builder = new AlertDialog.Builder(this.activity);
		// Not cancelable, so neither the back key nor a tap outside closes the dialog while a
		// download is reported.
		this.builder.setCancelable(false);
		this.progressBar = (ProgressBar) dialogView.findViewById(R.id.dialog_progress_downloadProgressBar);
		this.progressText = (TextView) dialogView.findViewById(R.id.dialogprogressdownloadTextProgress);
		this.titleText = (TextView) dialogView.findViewById(R.id.dialogprogressdownloadTextTitle);
		this.subtitleText = (TextView) dialogView.findViewById(R.id.dialogprogressdownloadTextSubtitle);
		this.contentLayout = (LinearLayout) dialogView.findViewById(R.id.dialog_progress_downloadLinearLayout);
		this.builder.setView(dialogView);
		this.dialog = this.builder.create();
		// A transparent window background lets the layout's own shape show instead of the default
		// dialog frame.
		this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Converts 28 dp to pixels for this screen; at density 2.0 that is 56 px, cast down to an
		// int, used as the top margin.
		layoutParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, this.activity.getResources().getDisplayMetrics()), 0, 0);
		this.contentLayout.setLayoutParams(layoutParams);
		// Elevation is given in pixels; 8 lifts the progress text so it draws above sibling views
		// with lower elevation.
		this.progressText.setElevation(8.0F);
	}
}
