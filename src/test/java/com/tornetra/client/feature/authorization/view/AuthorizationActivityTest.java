/*
 * Drives the authorization screen under Robolectric against the stub server. Each test opens a
 * fresh activity, works the form through its binding, then checks the views, the session in
 * AuthStorage, the log and the started intents. logIn fills login and password, clicks, and idles
 * so that the request, its result and any snackbar finish before the checks. The server accepts
 * the password secret and refuses wrong.
 */
package com.tornetra.client.feature.authorization.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.gson.Gson;
import com.tornetra.client.ServerTest;
import com.tornetra.client.data.AuthStorage;
import com.tornetra.client.feature.main.view.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;

import qa.AuthEntity;

import r4.AuthorizationBinding;

import ru.spbu.agym.edu.ais.R;

import server.StubServer;

public class AuthorizationActivityTest extends ServerTest {
    /**
     * Built on the same application as the activity, so a session saved here prefills the form,
     * and one saved by a login can be read back.
     */
    private final AuthStorage authStorage = new AuthStorage(RuntimeEnvironment.getApplication());

    private AuthorizationActivity open() {
        return launch(AuthorizationActivity.class, new Intent()).get();
    }

    private static AuthorizationBinding logIn(AuthorizationActivity activity, String login, String password) {
        AuthorizationBinding binding = activity.getBinding();
        binding.loginField.setText(login);
        binding.passwordField.setText(password);
        binding.login.performClick();
        idle();
        return binding;
    }

    @Test
    public void openingPrefillsTheSavedSessionAndBindsTheForm() {
        // Only school and login are given, so the session has no token, school name or gender.
        authStorage.save(new Gson().fromJson("{\"school\":\"edu\",\"login\":\"ivanov\"}", AuthEntity.class));

        AuthorizationBinding binding = open().getBinding();

        assertEquals("ivanov", binding.loginField.getText().toString());
        // 6 is the length of ivanov: the cursor is placed after the prefilled login.
        assertEquals(6, binding.loginField.getSelectionStart());
        assertEquals("edu", binding.schoolField.getText().toString());
        assertEquals(View.GONE, binding.schoolContainer.getVisibility());
        assertEquals(View.GONE, binding.progressBarLayout.progressBar.getVisibility());
        // Analytics logs the event name at info level under the Analytics tag, and the first entry
        // must be this one.
        assertEquals("AUTH_COMMON", ShadowLog.getLogsForTag("Analytics").get(0).msg);
    }

    @Test
    public void loginIsEnabledOnlyWhenSchoolLoginAndPasswordAreFilled() {
        AuthorizationBinding binding = open().getBinding();
        assertFalse(binding.login.isEnabled());

        // School already holds a value when the form opens, so login and password alone enable the
        // button; clearing school disables it again.
        binding.loginField.setText("ivanov");
        assertFalse(binding.login.isEnabled());
        binding.passwordField.setText("secret");
        assertTrue(binding.login.isEnabled());
        binding.schoolField.setText("");
        assertFalse(binding.login.isEnabled());
    }

    @Test
    public void goodLoginSavesTheSessionAndOpensTheMainScreen() {
        AuthorizationActivity activity = open();

        logIn(activity, "ivanov", "secret");

        // getNextStartedActivity removes the intent it returns, so each started intent is read
        // only once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // CLEAR_TASK keeps the authorization screen from staying below the main screen.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        AuthEntity saved = authStorage.load();
        assertEquals("Академическая гимназия", saved.getSchoolName());
        assertEquals("male", saved.getGender());
        // The school name, gender and a 36-character token come from the server's answer and were
        // saved by the login.
        assertEquals(36, saved.getToken().length());
    }

    @Test
    public void refusedOrUnreachableLoginShowsTheErrorAndStays() throws IOException {
        AuthorizationActivity activity = open();

        logIn(activity, "ivanov", "wrong");
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Неверный логин или пароль", snackbar.getText().toString());

        // With the server down, the good password gives the connection error, and nothing is
        // started or saved.
        server.stop();
        logIn(activity, "ivanov", "secret");
        snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.error_connection), snackbar.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(authStorage.load().getToken());
        assertEquals(View.GONE, activity.getBinding().progressBarLayout.progressBar.getVisibility());
        // Restarted on the same port so that stopServer in ServerTest has a running server to
        // stop.
        server = StubServer.start(port);
    }

    @Test
    public void gosuslugiAndSchoolsOpenTheirPagesInTheBrowser() {
        AuthorizationActivity activity = open();

        activity.getBinding().loginViaGosuslugi.performClick();
        idle();
        Intent gosuslugi = shadowOf(activity).getNextStartedActivity();
        activity.getBinding().schoolField.performClick();
        idle();
        Intent schools = shadowOf(activity).getNextStartedActivity();

        assertEquals(Intent.ACTION_VIEW, gosuslugi.getAction());
        assertEquals(activity.getString(R.string.server_url) + "gosuslugi", gosuslugi.getDataString());
        assertEquals(activity.getString(R.string.server_url) + "schools", schools.getDataString());
    }

    @Test
    public void eyeTogglesThePasswordKeepingTheSelection() {
        AuthorizationBinding binding = open().getBinding();
        binding.passwordField.setText("secret");
        // Selects characters 2 to 4 of secret, a selection the first toggle must keep.
        binding.passwordField.setSelection(2, 4);
        assertEquals(R.drawable.ic_visible, shadowOf(binding.passwordVisibility.getDrawable()).getCreatedFromResId());

        binding.passwordVisibility.performClick();
        // 1 is TYPE_CLASS_TEXT, which shows plain text. The 129 below adds
        // TYPE_TEXT_VARIATION_PASSWORD (128), which masks it again.
        assertEquals(1, binding.passwordField.getInputType());
        assertEquals(2, binding.passwordField.getSelectionStart());
        assertEquals(4, binding.passwordField.getSelectionEnd());
        assertEquals(R.drawable.ic_not_visible, shadowOf(binding.passwordVisibility.getDrawable()).getCreatedFromResId());

        binding.passwordVisibility.performClick();
        assertEquals(129, binding.passwordField.getInputType());
    }

    @Test
    public void gosuslugiHidesWhileTheKeyboardIsUp() {
        AuthorizationActivity activity = open();
        View decor = activity.getWindow().getDecorView();

        // Insets with the keyboard shown are dispatched from the decor view; the empty insets that
        // follow stand for the keyboard being hidden.
        ViewCompat.dispatchApplyWindowInsets(decor, new WindowInsetsCompat.Builder().setVisible(WindowInsetsCompat.Type.ime(), true).build());
        assertEquals(View.GONE, activity.getBinding().loginViaGosuslugi.getVisibility());
        ViewCompat.dispatchApplyWindowInsets(decor, new WindowInsetsCompat.Builder().build());
        assertEquals(View.VISIBLE, activity.getBinding().loginViaGosuslugi.getVisibility());
    }
}
