/*
 * Shows the home layout with a floating action button. Its only reaction to a tap is a short toast
 * saying the user is not authorized.
 */
package com.studio.multiplay.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.studio.multiplay.R;

public class HomeActivity extends AppCompatActivity
{
	public FloatingActionButton fab; 

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		fab = (FloatingActionButton) findViewById(R.id.floatingActionButton);
		fab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view)
				{
					Toast.makeText(getApplicationContext(), "Usuário não autorizado", Toast.LENGTH_SHORT).show();
				}

			
			});

	}
}
