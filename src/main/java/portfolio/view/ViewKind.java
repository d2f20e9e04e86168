/*
 * Describes a kind of portfolio view as a trading domain plus a display label, and builds the
 * asset model behind a view of a given type for an account. ACTIVE and DEFAULT use the standard
 * position type; INACTIVE uses none with an empty label. The base filter admits every account. The
 * two subclasses here replace the model factory with one that returns null.
 */
package portfolio.view;

import jalrotor.def.AccountSpec;

import jfix.PositionType;

import portfolio.asset.AccountModel;
import portfolio.asset.AssetModel;
import portfolio.asset.GroupablePositionsModel;
import portfolio.asset.PositionsModel;

import trader.common.tag.TagConstants;

//**********************************************
// ViewKind
//**********************************************
public class ViewKind implements AccountFilter {
    public static final ViewKind ACTIVE = new ActiveViewKind(PositionType.STANDARD, TagConstants.ACTIVE_VIEW.getText());
    public static final ViewKind INACTIVE = new InactiveViewKind(PositionType.NONE, "");
    public static final ViewKind DEFAULT = new ViewKind(PositionType.STANDARD, TagConstants.DEFAULT_VIEW.getText());
    
    private final PositionType tradingDomain;
    private final String label;
    
    public PositionType getTradingDomain() {
        return tradingDomain;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public boolean allowed(AccountSpec account) {
        return true;
    }

    public ViewKind(PositionType tradingDomain, String label) {
        this.tradingDomain = tradingDomain;
        this.label = label;
    }

    /**
     * Picks the model class from the view type. The by-model and by-strategy types get a
     * GroupablePositionsModel built with true, ungrouped positions one built with false, and
     * Positions a PositionsModel. A view type with no case leaves the result null.
     */
    public AssetModel createModel(ViewType viewType, AccountSpec account) {
        AssetModel model = null;
        switch (viewType) {
            case My_ungrouped_positions:
                model = new GroupablePositionsModel(account, tradingDomain, false);
                break;
            case My_positions_by_model:
            case My_positions_by_strategy:
                model = new GroupablePositionsModel(account, tradingDomain, true);
                break;
            case Positions:
                model = new PositionsModel(account, tradingDomain);
                break;
            case My_Account:
            case Total_Account:
            case Total_ungrouped_positions:
            case Unknown:
                // Account-level types still get a PositionsModel when the account is
                // positions-only; every other account gets an AccountModel.
                if (account.isPositionsOnly()) {
                    model = new PositionsModel(account, tradingDomain);
                }
                else {
                    model = new AccountModel(account, tradingDomain);
                }
                break;
        }
        return model;
    }
    
    @Override
    public String toString() {
        return label;
    }
}
