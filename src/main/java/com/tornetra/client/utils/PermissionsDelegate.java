/*
 * Turns a runtime permission into a Single of true or false. A permission already granted answers
 * true at once. When the system asks for a rationale, the dialog comes first and the request
 * follows only on OK. Otherwise the request runs, and a refusal after which no rationale is wanted
 * opens the app's settings. Companion builds the pieces the constructor takes.
 */
package com.tornetra.client.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Asks for a runtime permission: granted answers at once; when the system says so, a rationale
 * dialog comes first; a permission refused for good offers the app's settings.
 */
public final class PermissionsDelegate {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Function1<String, Single<Boolean>> createRequester(ComponentActivity activity) {
            // One subject per requester: every launcher result is pushed into it.
            PublishSubject<Boolean> results = PublishSubject.create();
            // AndroidX requires registerForActivityResult before the activity is started, so the
            // requester must be created early, for example in onCreate.
            ActivityResultLauncher<String> launcher = activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(), results::onNext);
            // The system permission prompt launches when the Single is subscribed. The Single then
            // ends with the first result the subject emits.
            return permission -> results.firstOrError().doOnSubscribe(subscription -> launcher.launch(permission));
        }

        /** Answers whether the user agreed. */
        public Function2<String, String, Single<Boolean>> createRationaleDialog(Activity activity) {
            // Every choice ends the Single: OK gives true, while Cancel or cancelling the dialog
            // gives false.
            return (title, info) -> Single.create(emitter -> new AlertDialog.Builder(activity).setTitle(title).setMessage(info)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> emitter.onSuccess(true))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> emitter.onSuccess(false))
                    .setOnCancelListener(dialog -> emitter.onSuccess(false))
                    .show());
        }

        public Runnable createSettingsOpener(Activity activity) {
            // Opens the system details page for this app's package, where the user can grant the
            // permission by hand.
            return () -> activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
    }

    public static final class ActivityHost {
        private final Activity activity;

        public ActivityHost(Activity activity) {
            this.activity = activity;
        }

        /**
         * The system's answer is true after one refusal, and false both before the first request
         * and after a refusal the user made final.
         */
        public boolean shouldShowRationale(String permission) {
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
    }

    private final Function1<String, Single<Boolean>> requester;
    private final Function2<String, String, Single<Boolean>> rationaleDialog;
    private final Runnable settingsOpener;
    private final ActivityHost host;
    private final Function1<String, Boolean> isGranted;

    /** Kotlin's default-arguments constructor: mask bit 32 leaves isGranted at the system's check. */
    public PermissionsDelegate(Activity activity, Function1<String, Single<Boolean>> requester,
                               Function2<String, String, Single<Boolean>> rationaleDialog, Runnable settingsOpener,
                               ActivityHost host, Function1<String, Boolean> isGranted, int mask, DefaultConstructorMarker marker) {
        this.requester = requester;
        this.rationaleDialog = rationaleDialog;
        this.settingsOpener = settingsOpener;
        this.host = host;
        this.isGranted = (mask & 32) == 0 ? isGranted
                : permission -> ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Single<Boolean> checkPermission(String permission, String title, String info) {
        if (isGranted.invoke(permission)) {
            return Single.just(true);
        }
        if (host.shouldShowRationale(permission)) {
            // A declined rationale answers false without asking the system.
            return rationaleDialog.invoke(title, info).flatMap(agreed -> agreed ? requester.invoke(permission) : Single.just(false));
        }
        return requester.invoke(permission).doOnSuccess(granted -> {
            // A refusal with no rationale wanted means the user chose not to be asked again, so
            // settings are opened; the Single still emits false.
            if (!granted && !host.shouldShowRationale(permission)) {
                settingsOpener.run();
            }
        });
    }
}
