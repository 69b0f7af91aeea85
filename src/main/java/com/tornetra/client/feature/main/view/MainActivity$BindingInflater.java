package com.tornetra.client.feature.main.view;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import r4.ActivityMainBinding;

import re.a_2;

import se.l_2;

/**
 * Inflates ActivityMainBinding with the activity's own inflater, so it must not be invoked before
 * the activity has a window and context.
 */
public final class MainActivity$BindingInflater extends l_2 implements a_2 {
  public final AppCompatActivity activity;

  @Override
  public final z1.a_2 c() {
    LayoutInflater layoutInflater = this.activity.getLayoutInflater();
    return ActivityMainBinding.inflate(layoutInflater);
  }

  public MainActivity$BindingInflater(AppCompatActivity activity) {
    super(0);
    this.activity = activity;
  }
}
