/*
 * Checks that the launch intent the package manager resolves for this app targets
 * AuthorizationActivity. It then launches that intent and checks that the screen comes up with its
 * binding shown and a presenter created.
 */
package com.tornetra.client.feature.authorization.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.ViewGroup;

import com.tornetra.client.ServerTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the launcher from the manifest, as the system opens it. */
public class LauncherTest extends ServerTest {
    @Test
    public void launcherOpensWithItsLayoutAndPresenter() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(AuthorizationActivity.class.getName(), launch.getComponent().getClassName());

        AuthorizationActivity activity = launch(AuthorizationActivity.class, launch).get();

        // The content frame's first child is the view passed to setContentView, so this proves the
        // activity shows the binding's root.
        assertSame(activity.getBinding().getRoot(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertNotNull(activity.getPresenter());
    }
}
