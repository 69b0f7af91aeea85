/*
 * Builds the app's shared objects by hand. One Cicerone router serves all screens, and the server
 * API, session store and theme settings are created in onCreate, where a Context exists.
 * Activities call inject and receive a presenter provider, a navigator and delegates chosen by
 * their class. The statements fragment calls createStatementsPresenter instead. Every presenter
 * shares the same router, API and session store, so a session saved at sign-in is visible to the
 * main screen.
 */
package com.tornetra.client;

import android.app.Activity;
import android.app.Application;

import ab.AuthorizeUserUseCase;
import ab.GetAuthEntityUseCase;

import ba.ThemeSettings;

import com.github.terrakok.cicerone.Cicerone;
import com.github.terrakok.cicerone.NavigatorHolder;
import com.github.terrakok.cicerone.Router;
import com.github.terrakok.cicerone.androidx.AppNavigator;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tornetra.client.data.AuthStorage;
import com.tornetra.client.data.ServerApi;
import com.tornetra.client.feature.authorization.presenter.AuthorizationPresenter;
import com.tornetra.client.feature.authorization.view.AuthorizationActivity;
import com.tornetra.client.feature.main.presenter.MainPresenter;
import com.tornetra.client.feature.main.view.MainActivity;
import com.tornetra.client.feature.statements.presenter.StatementsPresenter;

import g4.KeyboardAnimationDelegate;

import i4.SnackbarDelegate;

import la.ConfigProvider;

import repository.ResourceRepository;

import ru.spbu.agym.edu.ais.R;

import usecase.GetJournalsUseCase;

/** The app: builds the object graph once, by hand, and fills each screen's injected fields. */
public final class App extends Application {
    private final Cicerone<Router> cicerone = Cicerone.create();
    private final ConfigProvider configProvider = new ConfigProvider();
    private ServerApi api;
    private AuthStorage authStorage;
    private ThemeSettings themeSettings;

    @Override
    public void onCreate() {
        super.onCreate();
        api = ServerApi.create(this);
        authStorage = new AuthStorage(this);
        themeSettings = new ThemeSettings(this);
        // Applied here so the saved mode is in effect before the first activity is created.
        themeSettings.apply();
    }

    public NavigatorHolder getNavigatorHolder() {
        return cicerone.getNavigatorHolder();
    }

    /** Called before the activity's super.onCreate, so Moxy finds the presenter provider. */
    public void inject(Activity activity) {
        Router router = cicerone.getRouter();
        if (activity instanceof AuthorizationActivity) {
            AuthorizationActivity screen = (AuthorizationActivity) activity;
            // A provider rather than a presenter: each call builds a fresh presenter with fresh
            // use cases, and Moxy decides when to call it.
            screen.providerPresenter = () -> new AuthorizationPresenter(router, new AuthorizeUserUseCase(api, authStorage),
                    new GetAuthEntityUseCase(authStorage), configProvider, FirebaseRemoteConfig.getInstance());
            // No fragment container id is given here, unlike the main screen, which passes
            // R.id.container.
            screen.navigator = new AppNavigator(screen, 0);
            screen.keyboardAnimationDelegate = new KeyboardAnimationDelegate(screen);
            screen.snackbarDelegate = new SnackbarDelegate(screen);
        } else if (activity instanceof MainActivity) {
            MainActivity screen = (MainActivity) activity;
            screen.providerPresenter = () -> new MainPresenter(router, themeSettings, authStorage, api);
            screen.navigator = new AppNavigator(screen, R.id.container);
            screen.snackbarDelegate = new SnackbarDelegate(screen);
        }
    }

    public StatementsPresenter createStatementsPresenter() {
        // Not cached: each call builds a new presenter and use case over the shared API and
        // session store.
        return new StatementsPresenter(cicerone.getRouter(), new GetJournalsUseCase(api, authStorage), new ResourceRepository(this));
    }
}
