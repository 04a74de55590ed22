/*
 * Robolectric checks of three screens. The home floating button answers with a refusal toast, and
 * AtualizacaoActivity shows its update message string as the first view of its content.
 * DebugActivity shows a crash text in an alert dialog and finishes from its neutral button. report
 * and reportText are helpers: one opens DebugActivity for a Throwable, the other reads back the
 * dialog's message.
 */
package com.studio.multiplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.studio.multiplay.activities.AtualizacaoActivity;
import com.studio.multiplay.activities.DebugActivity;
import com.studio.multiplay.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// The home screen, the update screen and the crash report.
@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
	@Test
	public void homeFabTapIsRefused()
	{
		Robolectric.setupActivity(HomeActivity.class).fab.performClick();
		assertEquals("Usuário não autorizado", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void atualizacaoShowsNewVersionMessage()
	{
		AtualizacaoActivity activity = Robolectric.setupActivity(AtualizacaoActivity.class);
		// The message must be the first child of the content root, so a layout that wraps it would
		// fail this test.
		TextView message = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(activity.getString(R.string.atualizacao_message), message.getText().toString());
	}

	// Opens DebugActivity with the intent that Applications' crash handler builds.
	public static DebugActivity report(Throwable t)
	{
		Applications app = (Applications) RuntimeEnvironment.getApplication();
		// The key "error" and formatStackTrace must match what the crash handler sends, or this
		// would not show what a real crash shows.
		Intent i = new Intent(app, DebugActivity.class).putExtra("error", Applications.formatStackTrace(app, t));
		return Robolectric.buildActivity(DebugActivity.class, i).setup().get();
	}

	public static String reportText()
	{
		// Reads the most recent AlertDialog, so it is called right after report.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void crashReportExplainsKnownExceptionsAndShowsOthersWhole()
	{
		report(new ArithmeticException("/ by zero"));
		assertEquals("Invalid arithmetical operation\n: / by zero", reportText());
		IllegalStateException other = new IllegalStateException("broken");
		DebugActivity activity = report(other);
		// The expected text is built with a null context, so for this case the shown text must not
		// depend on one.
		assertEquals(Applications.formatStackTrace(null, other), reportText());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Lets the work the click posted run before the test checks that the activity is
		// finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
