package com.tornetra.client.feature.main.view;

import re.a_2;

import se.l_2;

import v4.AboutDialog;

/**
 * Produces a fresh AboutDialog on each call and keeps no state of its own.
 */
public final class MainActivity$AboutDialogFactory extends l_2 implements a_2 {
  public static final MainActivity$AboutDialogFactory INSTANCE = new MainActivity$AboutDialogFactory();

  @Override
  public final AboutDialog c() {
    return new AboutDialog();
  }

  public MainActivity$AboutDialogFactory() {
    super(0);
  }
}
