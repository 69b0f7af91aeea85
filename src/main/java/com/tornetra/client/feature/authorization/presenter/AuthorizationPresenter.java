/*
 * Backs the login screen. It keeps the school, login and password typed so far in one
 * LoginViewModel, and enables the submit button only when all three are non-empty. It also runs
 * authorization or navigation on request. When the first view attaches, it fetches remote config
 * and then loads the stored auth entity. That prefills school and login and then calls the view's
 * onAuthSuccess, which lets the view start sending events. Async work is subscribed on the io
 * scheduler and observed on the ui scheduler, and each subscription is added to the shared
 * disposables.
 */
package com.tornetra.client.feature.authorization.presenter;

import ab.AuthorizeUserUseCase;
import ab.GetAuthEntityUseCase;

import com.tornetra.client.base.BasePresenter;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.Unit;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.SubscribersKt;

import k5.FieldChange;

import l5.AuthorizationView;

import la.ConfigProvider;

import moxy.InjectViewState;

import p9.LoginViewModel;

import qa.AuthEntity;

import w9.GosuslugiScreen;
import w9.MainScreen;
import com.github.terrakok.cicerone.Router;
import w9.SchoolsScreen;

import y9.RemoteConfigFetcher;

@InjectViewState
public final class AuthorizationPresenter extends BasePresenter<AuthorizationView> {

    public final Router router;
    public final AuthorizeUserUseCase authorizeUserUseCase;
    public final GetAuthEntityUseCase getAuthEntityUseCase;
    public final ConfigProvider configProvider;
    public final FirebaseRemoteConfig remoteConfig;

    /**
     * Form state shared by changedField, loadAuthEntity and auth; auth reads it at the moment of
     * submission, so it sends whatever the last field changes left here.
     */
    public final LoginViewModel loginViewModel;

    public AuthorizationPresenter(Router router,
                                  AuthorizeUserUseCase authorizeUserUseCase,
                                  GetAuthEntityUseCase getAuthEntityUseCase,
                                  ConfigProvider configProvider,
                                  FirebaseRemoteConfig firebaseRemoteConfig) {
        this.router = router;
        this.authorizeUserUseCase = authorizeUserUseCase;
        this.getAuthEntityUseCase = getAuthEntityUseCase;
        this.configProvider = configProvider;
        this.remoteConfig = firebaseRemoteConfig;

        // Default-arguments constructor: mask 7 leaves all three values at their defaults
        this.loginViewModel = new LoginViewModel(null, null, null, 7, null);
    }

    public void auth() {
        // The loading indicator is shown on subscribe and hidden in doFinally, which runs after
        // completion, after an error and on disposal alike, so it cannot stay visible after the
        // request ends.
        Completable completable = authorizeUserUseCase.execute(new AuthorizeUserUseCase.Params(loginViewModel.getSchool(), loginViewModel.getLogin(), loginViewModel.getPassword()))
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .doOnSubscribe(it -> getViewState().showLoading())
                .doFinally(() -> getViewState().hideLoading());
        Disposable disposable = SubscribersKt.subscribeBy(completable,
                it -> {
                    // Failures go to the shared error handler and the screen stays as it is; there
                    // is no retry.
                    getErrorHandler().handle(it);
                    return Unit.INSTANCE;
                },
                () -> {
                    // Navigation happens only after the use case completes without error.
                    router.navigateTo(new MainScreen(null, 1, null));
                    return Unit.INSTANCE;
                });
        getDisposables().add(disposable);
    }


    public void changedField(FieldChange field) {

        // Each change event replaces exactly one field; any other FieldChange subtype leaves the
        // model untouched, but the button state is still re-evaluated below.
        if(field instanceof FieldChange.School) {
            loginViewModel.setSchool(((FieldChange.School) field).component1());
        }
        else if(field instanceof FieldChange.Login) {
            loginViewModel.setLogin(((FieldChange.Login) field).component1());
        }
        else if(field instanceof FieldChange.Password) {
            loginViewModel.setPassword(((FieldChange.Password) field).component1());
        }

        updateSubmitEnabled(loginViewModel);
    }

    /**
     * Enabled only when all three strings are non-empty. For example, school "edu", login "a" and
     * password "" give a password length of 0, so the button is disabled. Whitespace counts as
     * content.
     */
    public void updateSubmitEnabled(LoginViewModel loginViewModel) {
        if(loginViewModel.getSchool().length() == 0 ||
        loginViewModel.getLogin().length() == 0 ||
        loginViewModel.getPassword().length() == 0) {
            getViewState().setLoginEnabled(false);
        }
        else {
            getViewState().setLoginEnabled(true);
        }
    }

    public void goToGosuslugi() {
        router.navigateTo(GosuslugiScreen.INSTANCE);
    }

    public void goToSchools() {
        router.navigateTo(SchoolsScreen.INSTANCE);
    }

    public void loadAuthEntity() {
        Single<AuthEntity> single = getAuthEntityUseCase.execute(new GetAuthEntityUseCase.Params())
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui());
        Disposable disposable = SubscribersKt.subscribeBy(single,
                (it) -> {
                    getErrorHandler().handle(it);
                    return Unit.INSTANCE;
                },
                (authEntity) -> {
                    // Only school and login are restored from the entity; the password is not, and
                    // the submit button state is not recomputed here.
                    loginViewModel.setSchool(authEntity.getSchool());
                    loginViewModel.setLogin(authEntity.getLogin());
                    showLoginViewModel(loginViewModel);
                    // Called after rendering, so listeners the view binds in response see the
                    // prefilled fields; the error path only reports and never reaches this call.
                    getViewState().onAuthSuccess();
                    return Unit.INSTANCE;
                });
        getDisposables().add(disposable);
    }

    public void showLoginViewModel(LoginViewModel loginViewModel) {
        getViewState().renderLoginViewModel(loginViewModel);
    }

    @Override
    public void onFirstViewAttach() {
        // Moxy runs this once per presenter rather than on every reattach, so the config fetch and
        // the prefill are not repeated when the view is recreated.
        RemoteConfigFetcher.INSTANCE.fetch(configProvider,remoteConfig);
        loadAuthEntity();
    }
}
