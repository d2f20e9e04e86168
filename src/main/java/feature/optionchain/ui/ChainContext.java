/*
 * Wrapper that only stores the panel reference, fixed at construction, for the chain logic to work
 * on.
 */
package feature.optionchain.ui;

/** The chain panel that an expiry filter of the chain logic narrows the contracts for. */
final class ChainContext {
    final OptionChainTabablePanel panel;

    ChainContext(OptionChainTabablePanel panel) {
        this.panel = panel;
    }
}
