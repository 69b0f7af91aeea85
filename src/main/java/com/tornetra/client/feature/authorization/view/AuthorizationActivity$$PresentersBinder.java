/*
 * Tells Moxy how to fill the activity's presenter field. It declares one binding, tagged
 * "presenter", whose instance is obtained from the activity's createPresenter and then assigned
 * back into the activity's field.
 */
package com.tornetra.client.feature.authorization.view;

import com.tornetra.client.feature.authorization.presenter.AuthorizationPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class AuthorizationActivity$$PresentersBinder extends PresenterBinder<AuthorizationActivity> {

    @Override
    public List<PresenterField<? super AuthorizationActivity>> getPresenterFields() {
        List<PresenterField<? super AuthorizationActivity>> list = new ArrayList<>(1);
        list.add(new PresenterFieldBinding());
        return list;
    }

    public class PresenterFieldBinding extends PresenterField<AuthorizationActivity> {

        public PresenterFieldBinding() {
            super("presenter", null, AuthorizationPresenter.class);
        }

        @Override
        public void bind(AuthorizationActivity target, MvpPresenter presenter) {
            // The cast relies on providePresenter having supplied an AuthorizationPresenter, which
            // createPresenter guarantees.
            target.presenter = (AuthorizationPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(AuthorizationActivity delegated) {
            return delegated.createPresenter();
        }
    }
}
