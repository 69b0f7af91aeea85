package com.tornetra.client.base;

import i4.SnackbarType;

import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/** What every screen can show: the presenters' error handler reports through it. */
public interface BaseView extends MvpView {
    /**
     * One execution: a snackbar is shown once and not replayed when a view reattaches.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showSnackbar(SnackbarType type, String text);
}
