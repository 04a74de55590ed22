/*
 * Shows the crash text passed in the "error" extra, in a dialog whose only button closes the
 * screen. A known exception type on the first line is replaced by a short label plus the rest of
 * that line; anything else shows the full trace.
 */
package com.studio.multiplay.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public class DebugActivity extends Activity
{
	/**
	 * Matched with exceptionMessages by index. StringIndexOutOfBoundsException must come before
	 * IndexOutOfBoundsException, since the shorter name is contained in the longer one and the
	 * first match wins.
	 */
	public String[] exceptionNames = new String[]
	{
		"StringIndexOutOfBoundsException",
		"IndexOutOfBoundsException",
		"ArithmeticException",
		"NumberFormatException",
		"ActivityNotFoundException"
	};
	public String[] exceptionMessages = new String[]
	{
		"Invalid string operation\n",
		"Invalid list operation\n",
		"Invalid arithmetical operation\n",
		"Invalid toNumber block operation\n",
		"Invalid intent operation"
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		String message = "";
		Intent i = getIntent();
		if (i != null)
		{
			String error = i.getStringExtra("error");
			String[] strs = error.split("\n");
			try 
			{
				for (int j = 0; j < exceptionNames.length; j++) 
				{
					if (strs[0].contains(exceptionNames[j]))
					{
						message = exceptionMessages[j];
						// Example: "java.lang.ArithmeticException: divide by zero" gives a = start
						// of the name + 19, so the message becomes "Invalid arithmetical
						// operation\n: divide by zero".
						int a = (strs[0].indexOf(exceptionNames[j]) + exceptionNames[j].length());
						int b = strs[0].length();
						message += strs[0].substring(a, b);
						break;
					}
				}
				// No known name matched, so the whole trace is shown unchanged.
				if (message.isEmpty()) {
					message = error;
				}
			} catch (Exception e) {

			}
		}
		AlertDialog.Builder a = new AlertDialog.Builder(this);
		a.setTitle("An error occured");
		a.setMessage(message);
		a.setNeutralButton("End Application", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					finish();
				}
				
			});
		a.create().show();
	}
}
