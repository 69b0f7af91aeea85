/*
 * Commands for the statements list view: the rows to show and the loading state. Moxy replays each
 * command's last call to a recreated view.
 */
package view;

import com.tornetra.client.base.BaseView;

import java.util.List;

import model.StatementsItem;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(AddToEndSingleStrategy.class)
public interface StatementsView extends BaseView {
    void showStatements(List<StatementsItem> items);

    void showLoading();

    void hideLoading();
}
