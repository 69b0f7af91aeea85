package com.tornetra.client.feature.main.view;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import r4.ActivityMainBinding;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Inflates ActivityMainBinding with the activity's own inflater, so it must not be invoked before
 * the activity has a window and context.
 */
public final class MainActivity$BindingInflater extends Lambda implements Function0 {
  public final AppCompatActivity activity;

  @Override
  public final androidx.viewbinding.ViewBinding invoke() {
    LayoutInflater layoutInflater = this.activity.getLayoutInflater();
    return ActivityMainBinding.inflate(layoutInflater);
  }

  public MainActivity$BindingInflater(AppCompatActivity activity) {
    super(0);
    this.activity = activity;
  }
}
