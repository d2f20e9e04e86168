/*
 * Reports whether tooltips are switched off in the shared ToolTipManager.
 */
package jutils;

import javax.swing.ToolTipManager;

public final class UiEnvironment {
    private UiEnvironment() {
    }

    public static boolean isTooltipManagerDisabled() {
        return !ToolTipManager.sharedInstance().isEnabled();
    }
}
