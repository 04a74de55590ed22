/*
 * Shows a fixed layout and does nothing else; no view in it is looked up or wired to any behavior
 * here.
 */
package com.studio.multiplay.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.studio.multiplay.R;

public class AtualizacaoActivity extends AppCompatActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_atualizacao);
	}
}
