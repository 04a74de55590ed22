/*
 * Installs a process-wide handler for uncaught exceptions when the application starts. The handler
 * formats the whole cause chain, schedules the debug screen to open with that text, then kills the
 * process.
 */
package com.studio.multiplay;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import com.studio.multiplay.activities.DebugActivity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class Applications extends Application
{
	public Thread.UncaughtExceptionHandler defaultHandler;

	/**
	 * Prints each throwable in the cause chain in turn, outermost first. Since printStackTrace
	 * already prints causes, nested causes appear more than once.
	 */
	public static String formatStackTrace(Applications applications, Throwable t) {
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		Throwable curThrowable = t;
		while (curThrowable != null) {
			curThrowable.printStackTrace(printWriter);
			curThrowable = curThrowable.getCause();
		}
		final String stacktrace = writer.toString();
		printWriter.close();
		return stacktrace;
	}
	
	@Override
	public void onCreate()
	{
		// The previous handler is saved before it is replaced.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				@Override
				public void uncaughtException(Thread t, Throwable e)
				{
					Intent i = new Intent(getApplicationContext(), DebugActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					i.putExtra("error", formatStackTrace(Applications.this, e));
					// FLAG_ONE_SHOT lets the pending intent fire only once; request code 11111
					// identifies it.
					PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 
																 11111, i, PendingIntent.FLAG_ONE_SHOT);
					AlarmManager al = (AlarmManager) getSystemService(ALARM_SERVICE);
					// The trigger time is counted from boot, so 1000 ms has already passed and the
					// alarm fires at once.
					al.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, 1000, pi);
					android.os.Process.killProcess(android.os.Process.myPid()); 
					System.exit(2);
					defaultHandler.uncaughtException(t, e);
				}

			});
		super.onCreate();
	}

}
