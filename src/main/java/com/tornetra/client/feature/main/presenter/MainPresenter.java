/*
 * Drives the main screen. On first attach it shows the stored school name and avatar. Each time
 * the view starts it fetches unread counts and sets a badge for every BadgeType. On navigation it
 * swaps the root section and tells the view both the old and the new section. Logout first asks
 * for confirmation, and only on confirm clears the session and opens sign-in.
 */
package com.tornetra.client.feature.main.presenter;

import android.content.Intent;

import a4.AppDialog;

import ba.ThemeSettings;

import com.github.terrakok.cicerone.Router;
import com.github.terrakok.cicerone.androidx.ActivityScreen;
import com.tornetra.client.base.BasePresenter;
import com.tornetra.client.data.AuthStorage;
import com.tornetra.client.data.ServerApi;
import com.tornetra.client.feature.authorization.view.AuthorizationActivity;
import com.tornetra.client.feature.main.view.TitleFragment;
import com.tornetra.client.feature.statements.view.StatementsFragment;

import moxy.InjectViewState;

import o6.Screen;

import qa.AuthEntity;
import qa.BadgeType;

import r6.MainView;

import ru.spbu.agym.edu.ais.R;

/** The main screen: its sections, the signed-in user, the unread badges, theme and logout. */
@InjectViewState
public final class MainPresenter extends BasePresenter<MainView> {
    private final Router router;
    private final ThemeSettings themeSettings;
    private final AuthStorage authStorage;
    private final ServerApi api;
    /**
     * Null until the first navigateToScreen call, so the first onScreenChanged receives null as
     * the previous screen.
     */
    private Screen currentScreen;

    public MainPresenter(Router router, ThemeSettings themeSettings, AuthStorage authStorage, ServerApi api) {
        this.router = router;
        this.themeSettings = themeSettings;
        this.authStorage = authStorage;
        this.api = api;
    }

    @Override
    public void onFirstViewAttach() {
        getViewState().viewCreated();
        AuthEntity authEntity = authStorage.load();
        getViewState().setDrawerTitle(authEntity.getSchoolName());
        getViewState().setAvatar(authEntity.getGender());
    }

    public void onViewStarted() {
        // The token is read from storage on every start rather than kept in a field.
        getDisposables().add(api.unread(authStorage.load().getToken())
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(counts -> {
                    // Looping over every BadgeType, not over the response, resets the badges the
                    // server leaves out. If the map holds a count for only one type, that type
                    // gets its count and every other type gets 0. Keys that match no BadgeType are
                    // ignored.
                    for (BadgeType type : BadgeType.values()) {
                        Integer count = counts.get(type.name());
                        getViewState().setBadge(type, count == null ? 0 : count);
                    }
                }, getErrorHandler()::handle));
    }

    public void navigateToScreen(Screen screen, boolean closeDrawer) {
        // Only the statements section has its own fragment; every other section becomes a
        // TitleFragment keyed by its title resource.
        router.newRootScreen(screen == Screen.Statement.INSTANCE ? StatementsFragment.SCREEN : TitleFragment.screen(screen.getTitleRes()));
        getViewState().onScreenChanged(currentScreen, screen);
        // Updated after the view is notified, so onScreenChanged sees the old and new screens.
        currentScreen = screen;
        if (closeDrawer) {
            getViewState().closeDrawer();
        }
    }

    /** Kotlin's default-arguments form: mask bit 2 leaves closeDrawer at true. */
    public static void navigateToScreen$default(MainPresenter presenter, Screen screen, boolean closeDrawer, int mask, Object marker) {
        presenter.navigateToScreen(screen, (mask & 2) != 0 || closeDrawer);
    }

    public ThemeSettings.Mode getCurrentTheme() {
        return themeSettings.getMode();
    }

    public void changeTheme(ThemeSettings.Mode mode) {
        themeSettings.setMode(mode);
    }

    public void openIconConfig() {
        router.navigateTo(TitleFragment.screen(R.string.menu_config_icon));
    }

    public void logout() {
        getViewState().showDialog(new AppDialog.Params(R.string.logout_question, R.string.logout, () -> {
            authStorage.clear();
            // The flags start sign-in in a fresh task and clear the existing one, so Back cannot
            // return to the main screen.
            router.newRootScreen(ActivityScreen.Companion.invoke("authorization", null, context ->
                    new Intent(context, AuthorizationActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)));
        }));
    }
}
