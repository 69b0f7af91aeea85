/*
 * Login screen view: it renders what the presenter sends and feeds user input back to it. Input
 * wiring waits for onAuthSuccess, which calls bindEvents. That method turns clicks on the submit
 * button, the alternate-login button and the school container into presenter calls, and merges
 * text changes of the three fields into FieldChange events. The navigator, the presenter provider
 * and the keyboard and snackbar delegates are assigned from outside, and their getters throw if
 * read before that. All Rx subscriptions are added to the activity's disposables.
 */
package com.tornetra.client.feature.authorization.view;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import com.tornetra.client.base.BaseActivity;
import com.tornetra.client.feature.authorization.presenter.AuthorizationPresenter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;

import g4.KeyboardAnimationDelegate;

import kotlin.collections.CollectionsKt;

import i4.SnackbarType;
import i4.SnackbarDelegate;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;

import java.util.List;

import k5.FieldChange;

import l5.AuthorizationView;

import l4.AnalyticsEvent;

import m4.ViewExtensions;

import moxy.presenter.InjectPresenter;
import moxy.presenter.ProvidePresenter;

import p9.LoginViewModel;

import com.github.terrakok.cicerone.Navigator;

import r4.AuthorizationBinding;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import javax.inject.Provider;

import y9.RxExtensions;

public final class AuthorizationActivity extends BaseActivity implements AuthorizationView {

    /**
     * Built by ViewBindingFactory on the first getBinding call; mode NONE does no locking, which
     * holds only while it is read from a single thread.
     */
    public final Lazy binding = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewBindingFactory(this));

    public Navigator navigator;
    @InjectPresenter
    public AuthorizationPresenter presenter;

    public Provider<AuthorizationPresenter> providerPresenter;

    @ProvidePresenter
    public final AuthorizationPresenter createPresenter() {
        // Moxy reaches this through the presenters binder when it needs a new instance; each call
        // asks the injected provider.
        return getPresenterProvider().get();
    }

    public KeyboardAnimationDelegate keyboardAnimationDelegate;
    public SnackbarDelegate snackbarDelegate;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // The keyboard delegate is attached to the alternate-login button, and the progress bar
        // starts hidden until the presenter calls showLoading.
        getKeyboardAnimationDelegate().attach(getBinding().loginViaGosuslugi);
        ViewExtensions.setVisible(getBinding().progressBarLayout.progressBar, false);
    }

    @Override
    public void onViewInitialized() {
        AuthorizationView.DefaultImpls.onViewInitialized(this);
    }

    private void onFieldChanged(FieldChange fieldChange) {
        getPresenter().changedField(fieldChange);
    }

    @Override
    public void showLoading() {
        ViewExtensions.setVisible(getBinding().progressBarLayout.progressBar, true);
    }

    @Override
    public void hideLoading() {
        ViewExtensions.setVisible(getBinding().progressBarLayout.progressBar, false);
    }

    /**
     * Click and text listeners are bound only once this callback runs. The presenter calls it on
     * open, once the saved school and login are shown; before that, taps and typing do nothing.
     */
    @Override
    public void onAuthSuccess() {
        bindEvents();
        getAnalytics().log(AnalyticsEvent.AUTH_COMMON);
    }

    @Override
    public void onResume() {
        super.onResume();
        getKeyboardAnimationDelegate().resume();
    }

    @Override
    public void showSnackbar(SnackbarType messageType, String text) {
        // Throws on a null type or text before anything is shown.
        Intrinsics.checkNotNullParameter(messageType, "type");
        Intrinsics.checkNotNullParameter(text, "text");
        getSnackbarDelegate().show(messageType, text);
    }

    @Override
    public void setLoginEnabled(boolean enabled) {
        getBinding().login.setEnabled(enabled);
    }

    @Override
    public void renderLoginViewModel(LoginViewModel loginViewModel) {
        Intrinsics.checkNotNullParameter(loginViewModel, "loginViewModel");
        AuthorizationBinding binding = getBinding();
        binding.schoolField.setText(loginViewModel.getSchool());
        binding.loginField.setText(loginViewModel.getLogin());
        // Puts the cursor after the last login character; the school field's selection is left
        // alone.
        binding.loginField.setSelection(loginViewModel.getLogin().length());
    }

    public void bindEvents() {
        final AuthorizationBinding binding = getBinding();

        Disposable loginClicks = RxExtensions.clicks(binding.login).subscribe((it) -> {
            // The keyboard is hidden before the request starts.
            getKeyboardAnimationDelegate().hideKeyboard();
            getPresenter().auth();
        });
        DisposableKt.addTo(loginClicks, getDisposables());

        Disposable gosuslugiClicks = RxExtensions.clicks(binding.loginViaGosuslugi).subscribe((it) -> {
            getPresenter().goToGosuslugi();
        });
        DisposableKt.addTo(gosuslugiClicks, getDisposables());

        Disposable schoolClicks = RxExtensions.clicks(binding.schoolContainer).subscribe((it) -> {
            getPresenter().goToSchools();
        });
        DisposableKt.addTo(schoolClicks, getDisposables());

        // Taps on the school text field are forwarded to its container, so both open the school
        // list through the single click stream above.
        binding.schoolField.setOnClickListener((it) -> { binding.schoolContainer.performClick(); });


        // Each field's text stream is mapped to its own FieldChange subtype, so the presenter can
        // tell which model field to update.
        final List textChangeEvents = CollectionsKt.listOf(new Observable[]{RxExtensions.textChanges(binding.schoolField).map(AuthorizationActivity::toSchoolEvent), RxExtensions.textChanges(binding.loginField).map(AuthorizationActivity::toLoginEvent), RxExtensions.textChanges(binding.passwordField).map(AuthorizationActivity::toPasswordEvent)});

        Function0 updatePasswordVisibilityImage = new PasswordIconUpdater(binding);
        // Run once up front, so the icon matches the password field's input type before any
        // toggle.
        updatePasswordVisibilityImage.invoke();

        Disposable updatePasswordImageDisposable = RxExtensions.clicks(binding.passwordVisibility).subscribe((it) -> {
            // Selection is captured first because changing the input type can move the cursor; it
            // is restored right after the change.
            Pair<Integer, Integer> selection = new Pair<>(binding.passwordField.getSelectionStart(), binding.passwordField.getSelectionEnd());
            // Exactly plain text becomes text plus the password variation (hidden); anything else
            // becomes plain text (shown). For example, TYPE_CLASS_TEXT |
            // TYPE_TEXT_VARIATION_PASSWORD becomes TYPE_CLASS_TEXT.
            binding.passwordField.setInputType(binding.passwordField.getInputType() == InputType.TYPE_CLASS_TEXT
                    ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                    : InputType.TYPE_CLASS_TEXT);
            binding.passwordField.setSelection(selection.getFirst(), selection.getSecond());
            updatePasswordVisibilityImage.invoke();
        });
        DisposableKt.addTo(updatePasswordImageDisposable, getDisposables());

        // Errors from the merged text streams go to ignoreError, which does nothing, so they are
        // not reported; an error still ends this merged subscription.
        Disposable changeTextEvents = Observable.merge(textChangeEvents).subscribe((it) -> {
            onFieldChanged((FieldChange) it);
        }, (it) -> ignoreError((Throwable) it));
        DisposableKt.addTo(changeTextEvents, getDisposables());

        // The alternate-login button and its divider become visible only once events are bound.
        binding.gosuslugiDivider.setVisibility(View.VISIBLE);
        binding.loginViaGosuslugi.setVisibility(View.VISIBLE);
        setupSchoolField();
    }

    public AuthorizationPresenter getPresenter() {
        AuthorizationPresenter presenter = this.presenter;
        if (presenter != null) {
            return presenter;
        }
        // Throws when the field was never assigned, so the return below is not reached; the other
        // getters follow the same pattern.
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        return null;
    }

    public Provider<AuthorizationPresenter> getPresenterProvider() {
        Provider<AuthorizationPresenter> providerPresenter = this.providerPresenter;
        if (providerPresenter != null) {
            return providerPresenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("providerPresenter");
        return null;
    }

    public KeyboardAnimationDelegate getKeyboardAnimationDelegate() {
        KeyboardAnimationDelegate keyboardAnimationDelegate = this.keyboardAnimationDelegate;
        if (keyboardAnimationDelegate != null) {
            return keyboardAnimationDelegate;
        }
        Intrinsics.throwUninitializedPropertyAccessException("keyboardAnimationDelegate");
        return null;
    }

    public SnackbarDelegate getSnackbarDelegate() {
        SnackbarDelegate snackbarDelegate = this.snackbarDelegate;
        if (snackbarDelegate != null) {
            return snackbarDelegate;
        }
        Intrinsics.throwUninitializedPropertyAccessException("snackbarDelegate");
        return null;
    }

    public void setupSchoolField() {
        AuthorizationBinding binding = getBinding();
        String savedSchoolName = "edu";
        // An empty name or the literal text "null" counts as unset and leaves the school picker
        // visible.
        if (savedSchoolName.length() == 0 || Intrinsics.areEqual(savedSchoolName, "null")) {
            binding.schoolContainer.setVisibility(View.VISIBLE);
            return;
        }
        // Otherwise the picker is hidden and the name is written into the school field; with "edu"
        // this branch is the one taken.
        binding.schoolContainer.setVisibility(View.GONE);
        binding.schoolField.setText(savedSchoolName);
    }

    @Override
    public Navigator getNavigator() {
        Navigator navigator = this.navigator;
        if (navigator != null) {
            return navigator;
        }
        Intrinsics.throwUninitializedPropertyAccessException("navigator");
        return null;
    }

    @Override
    public AuthorizationBinding getBinding() {
        // The cast is needed because the Lazy is held without a type argument.
        return (AuthorizationBinding) binding.getValue();
    }

    /**
     * Maps each raw text value into its matching FieldChange subtype for the merged stream in
     * bindEvents.
     */
    private static final FieldChange.School toSchoolEvent(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new FieldChange.School(it);
    }

    private static final FieldChange.Login toLoginEvent(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new FieldChange.Login(it);
    }

    private static final FieldChange.Password toPasswordEvent(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new FieldChange.Password(it);
    }

    private static final void ignoreError(Throwable it) { }
}
