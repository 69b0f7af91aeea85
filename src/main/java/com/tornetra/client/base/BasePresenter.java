package com.tornetra.client.base;

import i4.SnackbarType;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import moxy.MvpPresenter;

/**
 * Moxy presenter with the schedulers, the error handler (an error snackbar with the error's
 * message) and the disposables that are cleared when the presenter is destroyed.
 */
public abstract class BasePresenter<V extends BaseView> extends MvpPresenter<V> {

    public interface ErrorHandler {
        void handle(Throwable error);
    }

    /**
     * Presenters take schedulers from here: io for requests, the main thread for view calls.
     */
    public static final class Schedulers {
        public Scheduler io() {
            return io.reactivex.schedulers.Schedulers.io();
        }

        public Scheduler ui() {
            return AndroidSchedulers.mainThread();
        }
    }

    private final Schedulers schedulers = new Schedulers();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Shows the throwable's message as it is; ServerApi's IOExceptions carry text meant for the
     * user.
     */
    private final ErrorHandler errorHandler = error -> getViewState().showSnackbar(SnackbarType.ERROR, error.getMessage());

    public Schedulers getSchedulers() {
        return schedulers;
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    public ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    @Override
    public void onDestroy() {
        // Ends every subscription added through getDisposables, so no late result reaches the view
        // state.
        disposables.clear();
    }
}
