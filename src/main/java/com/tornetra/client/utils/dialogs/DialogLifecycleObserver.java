/*
 * Builds an alert dialog from AppDialog.Params, with a confirm button that runs the params' action
 * and a cancel button that only closes it. It keeps the dialog so that a destroy event can dismiss
 * it.
 */
package com.tornetra.client.utils.dialogs;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import a4.AppDialog;

/** Shows the presenters' dialogs and dismisses the one showing when the activity is destroyed. */
public final class DialogLifecycleObserver implements LifecycleEventObserver {
    private final Activity activity;
    /**
     * Holds only the latest dialog; showing another one replaces the reference.
     */
    private Dialog dialog;

    public DialogLifecycleObserver(Activity activity) {
        this.activity = activity;
    }

    public void showDialog(AppDialog.Params params) {
        dialog = new AlertDialog.Builder(activity).setMessage(params.getMessageRes())
                .setPositiveButton(params.getConfirmRes(), (shown, which) -> params.getOnConfirm().run())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Dismissing on destroy keeps the dialog from outliving its activity's window.
        if (event == Lifecycle.Event.ON_DESTROY && dialog != null) {
            dialog.dismiss();
        }
    }
}
