package com.studio.multiplay.activities;

import android.os.Bundle;

import b.b.k.h;

import com.studio.multiplay.R;

public class AtualizacaoActivity extends h
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_atualizacao);
	}
}
