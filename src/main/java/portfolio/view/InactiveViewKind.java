/*
 * View kind whose model factory always returns null, so no asset model is built for it; the
 * trading domain and label go straight to ViewKind.
 */
package portfolio.view;

import jalrotor.def.AccountSpec;

import jfix.PositionType;

import portfolio.asset.AssetModel;

//**********************************************
// InactiveViewKind
//**********************************************
final class InactiveViewKind extends ViewKind {
    InactiveViewKind(PositionType tradingDomain, String label) {
        super(tradingDomain, label);
    }

    @Override
    public AssetModel createModel(ViewType viewType, AccountSpec account) {
        // no model for this view kind
        return null;
    }
}
