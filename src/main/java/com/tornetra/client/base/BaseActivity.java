package com.tornetra.client.base;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import com.github.terrakok.cicerone.Navigator;
import com.tornetra.client.App;

import io.reactivex.disposables.CompositeDisposable;

import l4.Analytics;

import moxy.MvpAppCompatActivity;

/**
 * Moxy activity: its injected fields are filled before super.onCreate (so Moxy's binders find the
 * presenter provider), its content is the binding's root, and its navigator is set while resumed.
 */
public abstract class BaseActivity extends MvpAppCompatActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Analytics analytics = new Analytics();

    public abstract ViewBinding getBinding();

    public abstract Navigator getNavigator();

    @Override
    protected void onCreate(Bundle state) {
        ((App) getApplication()).inject(this);
        super.onCreate(state);
        // getBinding() is called here, so it must already work before the subclass's own onCreate
        // body runs.
        setContentView(getBinding().getRoot());
    }

    @Override
    protected void onResumeFragments() {
        // Set once fragments have resumed; while no navigator is set, Cicerone holds the router's
        // commands and runs them now.
        super.onResumeFragments();
        ((App) getApplication()).getNavigatorHolder().setNavigator(getNavigator());
    }

    /**
     * Removed before super.onPause so no navigation runs on a pausing activity; commands wait for
     * the next resume.
     */
    @Override
    protected void onPause() {
        ((App) getApplication()).getNavigatorHolder().removeNavigator();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    public Analytics getAnalytics() {
        return analytics;
    }
}
