/*
 * Robolectric tests of the main screen against the test server that ServerTest runs. Each test
 * first signs in through the authorization use case, which stores a token in AuthStorage, and only
 * then launches MainActivity. The launch intent's extras pick the start screen. The tests cover
 * the start screen and header, the drawer rows and the hamburger button, the theme menu, the about
 * dialog, logout, unread badges, the notification permission flow and a later intent.
 */
package com.tornetra.client.feature.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.GravityCompat;

import ab.AuthorizeUserUseCase;

import ba.ThemeSettings;

import com.tornetra.client.ServerTest;
import com.tornetra.client.data.AuthStorage;
import com.tornetra.client.data.ServerApi;
import com.tornetra.client.feature.authorization.view.AuthorizationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import r4.ActivityMainBinding;

import ru.spbu.agym.edu.ais.R;

import v4.AboutDialog;

public class MainActivityTest extends ServerTest {
    /**
     * Built on the same application as the use case in open(), so the logout test can read back
     * the token that sign-in stored and logout cleared.
     */
    private final AuthStorage authStorage = new AuthStorage(RuntimeEnvironment.getApplication());
    private ActivityController<MainActivity> controller;

    /** Signs in on the server as the login screen does, then opens the main screen. */
    private MainActivity open(Intent intent) {
        // blockingAwait holds the test until sign-in ends, so the activity starts with a stored
        // session. The credentials must match an account the server knows, or the server answers
        // 401.
        new AuthorizeUserUseCase(ServerApi.create(RuntimeEnvironment.getApplication()), authStorage)
                .execute(new AuthorizeUserUseCase.Params("edu", "ivanov", "secret")).blockingAwait();
        // Kept in a field so that a test can deliver a later intent to this same activity through
        // the controller.
        controller = launch(MainActivity.class, intent);
        return controller.get();
    }

    /** Runs the queued work and lets the drawer's animation end, as drawn frames would. */
    private static void settle(MainActivity activity) {
        idle();
        // Without drawn frames nothing calls computeScroll, so the drawer would not finish sliding
        // and isDrawerOpen would not report the new state. The second idle runs what this settle
        // step posts.
        activity.getDrawerLayout().computeScroll();
        idle();
    }

    private static String title(MainActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void startScreenFollowsTheIntentFlagsAndShowsTheUser() {
        // With both flags set the messages screen wins. In the next case only the announcements
        // flag is set, and it gives the announcements title.
        MainActivity messages = open(new Intent().putExtra("FLAG_TO_MESSAGES", true).putExtra("FLAG_TO_ANNOUNCEMENTS", true));
        assertEquals("Сообщения", title(messages));
        // The screen's drawer row and its layout are both marked activated, while the statements
        // layout is not.
        assertTrue(messages.findViewById(R.id.drawerLayoutMessages).isActivated());
        assertTrue(messages.findViewById(R.id.layoutMessages).isActivated());
        assertFalse(messages.findViewById(R.id.layoutStatement).isActivated());
        assertEquals("Академическая гимназия", messages.getBinding().drawerViewLayout.textDrawerTitle.getText().toString());
        // Robolectric's shadow gives the resource a drawable was created from, which is how the
        // avatar picture is identified.
        assertEquals(R.drawable.ic_boy_default_avatar,
                shadowOf(messages.getBinding().drawerViewLayout.imageAvatar.getDrawable()).getCreatedFromResId());

        // The test signs in again and launches a second activity; the first is left as it was.
        MainActivity announcements = open(new Intent().putExtra("FLAG_TO_ANNOUNCEMENTS", true));
        assertEquals("Объявления", title(announcements));
        assertTrue(announcements.findViewById(R.id.layoutAnnouncements).isActivated());
    }

    @Test
    public void drawerRowSwitchesScreenAndTitleAndClosesTheDrawer() {
        MainActivity activity = open(new Intent());
        // The drawer is opened and settled first, so that its closing after the click can be
        // observed.
        activity.getDrawerLayout().openDrawer(GravityCompat.START);
        settle(activity);
        assertTrue(activity.getDrawerLayout().isDrawerOpen(GravityCompat.START));

        // A single click must move the activated mark from the statements row to the schedule row,
        // retitle the bar and close the drawer.
        activity.getBinding().drawerViewLayout.drawerLayoutSchedule.performClick();
        settle(activity);

        assertEquals("Расписание", title(activity));
        assertTrue(activity.findViewById(R.id.drawerLayoutSchedule).isActivated());
        assertFalse(activity.findViewById(R.id.drawerLayoutStatement).isActivated());
        assertFalse(activity.getDrawerLayout().isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void hamburgerOpensThenClosesTheDrawer() {
        MainActivity activity = open(new Intent());

        // The same button toggles the drawer: the first click opens it and the second closes it.
        activity.getBinding().imageDrawer.performClick();
        settle(activity);
        assertTrue(activity.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        activity.getBinding().imageDrawer.performClick();
        settle(activity);
        assertFalse(activity.getDrawerLayout().isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void themeIconFollowsTheSavedModeAndAChoiceIsSavedAndApplied() {
        ThemeSettings themeSettings = new ThemeSettings(RuntimeEnvironment.getApplication());
        // The mode is saved before the activity opens, so the toolbar icon has to be picked from
        // the stored choice when the screen is created.
        themeSettings.setMode(ThemeSettings.Mode.Night);
        Menu menu = open(new Intent()).getBinding().toolbarLayout.toolbar.getMenu();
        assertEquals(R.drawable.ic_theme_night_white,
                shadowOf(menu.findItem(R.id.action_change_theme).getIcon()).getCreatedFromResId());

        // This runs the menu item's action as a tap would. The choice must be both saved in
        // ThemeSettings and applied as AppCompat's default night mode.
        menu.performIdentifierAction(R.id.action_change_to_day_theme, 0);

        assertEquals(ThemeSettings.Mode.Day, themeSettings.getMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void aboutRowClosesTheDrawerAndShowsTheDialogOnce() {
        MainActivity activity = open(new Intent());
        // The about row is found by its tag, not by an id.
        View about = activity.getBinding().drawerViewLayout.menuContainer.findViewWithTag("InfoMenu");
        activity.getDrawerLayout().openDrawer(GravityCompat.START);
        settle(activity);
        assertTrue(activity.getDrawerLayout().isDrawerOpen(GravityCompat.START));

        about.performClick();
        settle(activity);
        // A second click must not add a second dialog; the count below expects exactly one
        // AboutDialog fragment.
        about.performClick();
        settle(activity);

        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AboutDialog).count());
        assertFalse(activity.getDrawerLayout().isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void confirmedLogoutClearsTheSessionAndOpensTheLoginScreen() {
        MainActivity activity = open(new Intent());

        activity.getBinding().drawerViewLayout.layoutLogout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The idle runs the work queued by the confirmation before the stored token is checked.
        idle();

        assertNull(authStorage.load().getToken());
        // Robolectric records started activities instead of starting them, so the login screen is
        // seen as the next started intent.
        assertEquals(AuthorizationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void badgesShowTheServersUnreadCounts() {
        ActivityMainBinding binding = open(new Intent()).getBinding();

        assertEquals(View.VISIBLE, binding.textBadgeMessages.getVisibility());
        // The count shown comes from the server's unread answer for this account. The
        // announcements badge, in contrast, stays hidden.
        assertEquals("3", binding.textBadgeMessages.getText().toString());
        assertEquals(View.GONE, binding.textBadgeAnnouncements.getVisibility());
    }

    @Test
    public void notificationPermissionIsRequestedOnStart() {
        MainActivity activity = open(new Intent());

        // With no rationale requested by the system, the permission is asked for straight away on
        // start.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void notificationRationaleComesFirstWhenTheSystemAsksForIt() {
        // Set before the activity opens, so that at start the app must show its explanation dialog
        // instead of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        MainActivity activity = open(new Intent());
        assertNull(shadowOf(activity).getLastRequestedPermission());

        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.notifications_racionale_title), ((TextView) rationale.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The request is made only after the positive button of the rationale dialog is pressed.
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void newIntentWithASelectedItemTitleIsTaken() {
        open(new Intent());

        // Nothing is asserted after this, so the test checks only that the running activity takes
        // this extra without an exception.
        controller.newIntent(new Intent().putExtra("POST_SELECTED_ITEM_TITLE", "Сообщения"));
    }
}
