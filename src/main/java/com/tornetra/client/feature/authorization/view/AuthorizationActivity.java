package com.tornetra.client.feature.authorization.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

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
     * Created on first access with no synchronization, so it must only be used from the main
     * thread.
     */
    public final Lazy binding$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewBindingFactory(this));

    public Navigator navigator;
    @InjectPresenter
    public AuthorizationPresenter presenter;

    public Provider providerPresenter;

    /**
     * Moxy calls this to get the instance; the presenter comes from the injected provider rather
     * than being built here.
     */
    @ProvidePresenter
    public final AuthorizationPresenter createPresenter() {
        Object obj = getPresenterProvider().get();
        Intrinsics.checkNotNullExpressionValue(obj, "providerPresenter.get()");
        return (AuthorizationPresenter) obj;
    }

    public KeyboardAnimationDelegate keyboardAnimationDelegate;
    public SnackbarDelegate snackbarDelegate;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // This needs the binding, so the first getBinding call here inflates the layout.
        getKeyboardAnimationDelegate().attach(getBinding().loginViaGosuslugi);
        View root = (getBinding().progressBarLayout.progressBar);
        Intrinsics.checkNotNullExpressionValue(root, "binding.progressBarLayout.progressBar");
        // The spinner starts hidden until auth subscribes.
        ViewExtensions.setVisible(root, false);
    }

    @Override
    public void onViewInitialized() {
        AuthorizationView.DefaultImpls.onViewInitialized(this);
    }

    private void onFieldChanged(FieldChange it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        getPresenter().changedField(it);
    }

    @Override
    public void showLoading() {
        View root = (getBinding().progressBarLayout.progressBar);
        Intrinsics.checkNotNullExpressionValue(root, "binding.progressBarLayout.progressBar");
        ViewExtensions.setVisible(root, true);
    }

    @Override
    public void hideLoading() {
        View root = (getBinding().progressBarLayout.progressBar);
        Intrinsics.checkNotNullExpressionValue(root, "binding.progressBarLayout.progressBar");
        ViewExtensions.setVisible(root, false);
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
        AuthorizationBinding $this$with = getBinding();
        $this$with.schoolField.setText(loginViewModel.getSchool());
        $this$with.loginField.setText(loginViewModel.getLogin());
        // Puts the cursor at the end of the restored login.
        $this$with.loginField.setSelection(loginViewModel.getLogin().length());
    }

    /**
     * Each subscription goes into the activity's disposables. Calling this more than once would
     * bind every listener again.
     */
    public void bindEvents() {
        final AuthorizationBinding $this$with = getBinding();

        AppCompatButton login = $this$with.login;
        Intrinsics.checkNotNullExpressionValue(login, "login");
        Disposable disposable = RxExtensions.clicks(login).subscribe((it) -> {
            getKeyboardAnimationDelegate().hideKeyboard();
            getPresenter().auth();
        });
        Intrinsics.checkNotNullExpressionValue(disposable, "login.click()\n          \u2026.auth()\n                }");
           DisposableKt.addTo(disposable, getDisposables());

        CardView loginViaGosuslugi = $this$with.loginViaGosuslugi;
        Intrinsics.checkNotNullExpressionValue(loginViaGosuslugi, "loginViaGosuslugi");
        Disposable disposable2 = RxExtensions.clicks(loginViaGosuslugi).subscribe((it) -> {
            getPresenter().goToGosuslugi();
        });
        Intrinsics.checkNotNullExpressionValue(disposable2, "loginViaGosuslugi.click(…esenter.goToGosuslugi() }");
           DisposableKt.addTo(disposable2, getDisposables());

        ConstraintLayout schoolContainer = $this$with.schoolContainer;
        Intrinsics.checkNotNullExpressionValue(schoolContainer, "schoolContainer");
        Disposable disposable3 = RxExtensions.clicks(schoolContainer).subscribe((it) -> {
            getPresenter().goToSchools();
        });
        Intrinsics.checkNotNullExpressionValue(disposable3, "schoolContainer.click()\n…presenter.goToSchools() }");
            DisposableKt.addTo(disposable3, getDisposables());

        // Tapping the text field forwards to the container, so both open the schools screen.
        $this$with.schoolField.setOnClickListener((it) -> { $this$with.schoolContainer.performClick(); });


        // Every keystroke in the three fields becomes a typed FieldChange, and the presenter
        // updates the matching value.
        final List textChangeEvents = CollectionsKt.listOf(new Observable[]{RxExtensions.textChanges($this$with.schoolField).map(AuthorizationActivity::toSchoolEvent), RxExtensions.textChanges($this$with.loginField).map(AuthorizationActivity::toLoginEvent), RxExtensions.textChanges($this$with.passwordField).map(AuthorizationActivity::toPasswordEvent)});

        Function0 updatePasswordVisibilityImage = new PasswordIconUpdater($this$with);
        // Sets the icon once to match the initial input type, before any toggle.
        updatePasswordVisibilityImage.invoke();

        AppCompatImageView passwordVisibility = $this$with.passwordVisibility;
        Intrinsics.checkNotNullExpressionValue(passwordVisibility, "passwordVisibility");
        Disposable updatePasswordImageDisposable = RxExtensions.clicks(passwordVisibility).subscribe((it) -> {
            // Changing the input type resets the cursor, so the selection is saved here and
            // restored below.
            Pair selection = new Pair($this$with.passwordField.getSelectionStart(), $this$with.passwordField.getSelectionEnd());
            // 1 is plain text, 129 is text with the password variation
            $this$with.passwordField.setInputType($this$with.passwordField.getInputType() == ((int) 1) ? 129 : 1);
            $this$with.passwordField.setSelection(((Number) selection.getFirst()).intValue(), ((Number) selection.getSecond()).intValue());
            updatePasswordVisibilityImage.invoke();
        });
        Intrinsics.checkNotNullExpressionValue(updatePasswordImageDisposable, "passwordVisibility.click\u2026Image()\n                }");
           DisposableKt.addTo(updatePasswordImageDisposable, getDisposables());

        Disposable changeTextEvents = Observable.merge(textChangeEvents).subscribe((it) -> {
            onFieldChanged((FieldChange) it);
        }, (it) -> ignoreError((Throwable) it));
        Intrinsics.checkNotNullExpressionValue(changeTextEvents, "merge(textChangeEvents)\n\u2026.changedField(it) }, { })");
           DisposableKt.addTo(changeTextEvents, getDisposables());

        $this$with.gosuslugiDivider.setVisibility(View.VISIBLE);
        $this$with.loginViaGosuslugi.setVisibility(View.VISIBLE);
        // Runs after the listeners are bound, so setting the school text here also reaches the
        // presenter as a change.
        setupSchoolField();
    }

    /**
     * Throws if Moxy has not yet injected the presenter.
     */
    public AuthorizationPresenter getPresenter() {
        AuthorizationPresenter authorizationPresenter = this.presenter;
        if (authorizationPresenter != null) {
            return authorizationPresenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        return null;
    }

    public Provider getPresenterProvider() {
        Provider presenterProvider = this.providerPresenter;
        if (presenterProvider != null) {
            return presenterProvider;
        }
        Intrinsics.throwUninitializedPropertyAccessException("providerPresenter");
        return null;
    }

    public KeyboardAnimationDelegate getKeyboardAnimationDelegate() {
        KeyboardAnimationDelegate keyboardAnimationDelegate2 = this.keyboardAnimationDelegate;
        if (keyboardAnimationDelegate2 != null) {
            return keyboardAnimationDelegate2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("keyboardAnimationDelegate");
        return null;
    }

    public SnackbarDelegate getSnackbarDelegate() {
        SnackbarDelegate snackbarDelegate2 = this.snackbarDelegate;
        if (snackbarDelegate2 != null) {
            return snackbarDelegate2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("snackbarDelegate");
        return null;
    }

    public void setupSchoolField() {
        AuthorizationBinding $this$with = getBinding();
        // This value is a non-empty constant, so the container is always hidden and the school
        // field always gets this text.
        String savedSchoolName = "edu";
        if (savedSchoolName.length() == 0 || Intrinsics.areEqual(savedSchoolName, "null")) {
            $this$with.schoolContainer.setVisibility(View.VISIBLE);
            return;
        }
        $this$with.schoolContainer.setVisibility(View.GONE);
        $this$with.schoolField.setText(savedSchoolName);
    }

    @Override
    public Navigator getNavigator() {
        Navigator navigator2 = this.navigator;
        if (navigator2 != null) {
            return navigator2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("navigator");
        return null;
    }

    @Override
    public AuthorizationBinding getBinding() {
        return (AuthorizationBinding) binding$delegate.getValue();
    }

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
