/*
 * Bridges the option-chain tab to quote-detail and window-group events: it names the tab's frame
 * as the destination, pushes group changes into the chain panel and then fires a state change,
 * decides which contracts to accept, and turns activation into the tab's quote-zone state.
 */
package feature.optionchain.ui;

import feature.group.NewsWindowCommand;

import java.awt.Window;

import jclient.MarketData;

import belvalio.WindowGroup;

import trader.tab.TabbedFrame;

class ChainQuoteDetailsHandler extends trader.quotedetails.QuoteDetailsListener {

    final OptionChainTab tab;

    ChainQuoteDetailsHandler(OptionChainTab owner) {
        this.tab = owner;
    }

    @Override
    public Window destinationWindow() {
        return this.tab.getTab();
    }

    @Override
    public void onGroupChanged(NewsWindowCommand cmd) {
        OptionChainTab.chainPanelOf(this.tab)
                .applyGroup(cmd);
        this.tab.fireStateChanged(true);
    }

    @Override
    public boolean accept(MarketData contract) {
        // With the mode flag at zero, invalid contracts are rejected and only options or future
        // options pass; a valid stock, for example, returns false.
        int flag = BranchFlags.mode();
        boolean invalid = MarketData.isInvalid(contract);
        if (flag != 0) {
            return invalid;
        }
        if (invalid) {
            return false;
        }
        return contract.positionType().isOption() || contract.positionType().isFutureOption();
    }

    @Override
    public WindowGroup getWindowGroup() {
        int flag = BranchFlags.mode();
        TabbedFrame tabFrame = this.tab.getTab();
        // A tab that has no frame yet reports GROUP_NONE instead of asking a frame for its group.
        if (flag == 0 && tabFrame == null) {
            return WindowGroup.GROUP_NONE;
        }
        return tabFrame.windowGroup();
    }

    @Override
    public void setActive(boolean active) {
        int flag = BranchFlags.state();
        OptionChainTab tab = this.tab;
        boolean zoneActive = active;
        if (flag != 0) {
            zoneActive = !zoneActive;
        }
        tab.setZoneActive(zoneActive);
    }
}
