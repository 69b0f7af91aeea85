package com.tornetra.client.feature.main.view;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import v4.AboutDialog;

/**
 * Produces a fresh AboutDialog on each call and keeps no state of its own.
 */
public final class MainActivity$AboutDialogFactory extends Lambda implements Function0 {
  public static final MainActivity$AboutDialogFactory INSTANCE = new MainActivity$AboutDialogFactory();

  @Override
  public final AboutDialog invoke() {
    return new AboutDialog();
  }

  public MainActivity$AboutDialogFactory() {
    super(0);
  }
}
