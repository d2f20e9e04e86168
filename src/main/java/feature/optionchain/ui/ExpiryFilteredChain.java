/*
 * Chain logic that turns off all three layout customize actions and, before handing contracts to
 * the base expiry filter, runs them through the series panel's own filter and may then cut them
 * down to the selected expiry.
 */
package feature.optionchain.ui;

import feature.optionseries.OptionSeriesSingleExpiry;
import feature.optionseries.OptionSeriesViewStyle;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import jsecdef.ComboLeg;
import jutils.AppUtils;

import trader.action.LayoutCustomizeAction;

/**
 * Narrows the chain's contracts to the selected expiry when the series view uses the tab style.
 */
class ExpiryFilteredChain extends trader.option.logic.OptionChainLogic {

    final OptionChainTabablePanel panel;
    final ChainContext chainContext;

    ExpiryFilteredChain(ChainContext context, trader.option.OptionSettings settings, OptionChainTabablePanel panel) {
        super(settings);
        this.chainContext = context;
        this.panel = panel;
    }

    /**
     * Returning NONE here and in the two getters below means this chain offers no layout customize
     * action.
     */
    @Override
    public LayoutCustomizeAction getPrimaryAction() {
        return LayoutCustomizeAction.NONE;
    }

    @Override
    public LayoutCustomizeAction getSecondaryAction() {
        return LayoutCustomizeAction.NONE;
    }

    @Override
    public LayoutCustomizeAction getTertiaryAction() {
        return LayoutCustomizeAction.NONE;
    }

    @Override
    protected void applyExpiryFilter(ComboLeg[] source, boolean closeVegaColumn, boolean openVegaColumn) {
        int flag = BranchFlags.state();
        // The series panel's filter always runs first, so the expiry narrowing below only sees the
        // legs it kept.
        ComboLeg[] selected = OptionChainTabablePanel.seriesPanelOf(this.chainContext.panel)
                .filterContracts(source);
        // Narrowing needs both a nonzero state flag and the tab view style; in every other case
        // the panel-filtered array goes to the base class unchanged.
        if (flag != 0 && OptionChainTabablePanel.seriesPanelOf(this.chainContext.panel)
                .getViewStyle() == OptionSeriesViewStyle.TAB_VIEW_SYTLE) {
            OptionSeriesSingleExpiry expiry = OptionChainTabablePanel.seriesPanelOf(this.chainContext.panel)
                    .expirySelector().selectedExpiry();
            if (flag == 0) return;
            // With no selected expiry all panel-filtered legs are kept; otherwise a leg stays only
            // if its expiry equals the selected one, so legs spread over three expiries shrink to
            // those of one.
            if (expiry != null) {
                List<ComboLeg> filtered = Arrays.asList(selected).stream()
                        .filter(leg -> matchesExpiry(expiry, leg)).collect(Collectors.toList());
                selected = filtered.toArray(new ComboLeg[filtered.size()]);
            }
        }
        super.applyExpiryFilter(selected, closeVegaColumn, openVegaColumn);
    }

    private static boolean matchesExpiry(OptionSeriesSingleExpiry expiry, ComboLeg leg) {
        return AppUtils.isEqual(leg.getExpiry(), expiry.getExpiry());
    }
}
