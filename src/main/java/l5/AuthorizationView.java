/*
 * Lists the commands the authorization presenter sends to its view: loading state, whether login
 * is enabled, the form contents and success. Moxy keeps each command's last call and replays it to
 * a reattached view.
 */
package l5;

import com.tornetra.client.base.BaseView;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategyType;

import p9.LoginViewModel;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface AuthorizationView extends BaseView {
    void onViewInitialized();

    void showLoading();

    void hideLoading();

    void onAuthSuccess();

    void setLoginEnabled(boolean enabled);

    void renderLoginViewModel(LoginViewModel loginViewModel);

    final class DefaultImpls {
        public static void onViewInitialized(AuthorizationView view) {
        }
    }
}
