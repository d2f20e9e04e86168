/*
 * Reads the pending ratio when built, not when run, and applies it proportionally later; a ratio
 * of -1 or below is left unapplied.
 */
package veldaren;

/**
 * Applies the divider ratio that a split pane got before it had a size.
 */
final class PendingRatioApplier implements Runnable {
    final SettingsSplitPane pane;
    final double ratio;

    PendingRatioApplier(SettingsSplitPane pane) {
        this.pane = pane;
        this.ratio = pane.getPendingRatio();
    }

    @Override
    public void run() {
        if (ratio > -1) {
            pane.setDividerLocation(ratio);
        }
    }
}
