/*
 * Commands the main screen's presenter sends to its view: drawer, avatar, title, badge counts,
 * section changes and dialogs. Moxy replays each command's last call to a recreated view, except
 * closeDrawer and showDialog, which run once and are not replayed.
 */
package r6;

import a4.AppDialog;

import com.tornetra.client.base.BaseView;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

import o6.Screen;

import qa.BadgeType;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface MainView extends BaseView {
    void onAttachPresenters();

    void viewCreated();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void closeDrawer();

    void setAvatar(String gender);

    void setDrawerTitle(String title);

    void setBadge(BadgeType type, int number);

    void onScreenChanged(Screen previous, Screen current);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showDialog(AppDialog.Params dialog);

    final class DefaultImpls {
        public static void onAttachPresenters(MainView view) {
        }
    }
}
