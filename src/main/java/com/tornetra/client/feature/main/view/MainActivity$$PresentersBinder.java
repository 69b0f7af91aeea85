/*
 * Tells Moxy how to create and attach the one presenter of MainActivity. Its single field binding
 * builds new instances through the activity's createPresenter, and bind casts the instance into
 * MainActivity.presenter.
 */
package com.tornetra.client.feature.main.view;

import com.tornetra.client.feature.main.presenter.MainPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class MainActivity$$PresentersBinder extends PresenterBinder<MainActivity> {

	@Override
	public List<PresenterField<? super MainActivity>> getPresenterFields() {
		// The capacity of 1 matches the single @InjectPresenter field declared on MainActivity.
		ArrayList<PresenterField<? super MainActivity>> presenters = new ArrayList<>(1);
		presenters.add(new PresenterFieldBinding());
		return presenters;
	}

	public class PresenterFieldBinding extends PresenterField<MainActivity> {
		public PresenterFieldBinding() {
			super("presenter", null, MainPresenter.class);
		}

		@Override
		public void bind(MainActivity target, MvpPresenter presenter) {
			target.presenter = (MainPresenter) presenter;
		}

		@Override
		public MvpPresenter providePresenter(MainActivity target) {
			return target.createPresenter();
		}
	}
}
