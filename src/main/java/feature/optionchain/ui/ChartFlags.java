package feature.optionchain.ui;

/** The chain panel that an expiry filter of the chain logic narrows the contracts for. */
final class ChartFlags {
    final OptionChainTabablePanel panel;

    ChartFlags(OptionChainTabablePanel panel) {
        this.panel = panel;
    }
}
