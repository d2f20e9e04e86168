/*
 * Static helpers only: a settings key built from title, portfolio type and section, and a tooltip
 * check on mouse events.
 */
package jalrotor.base;

import java.awt.event.MouseEvent;

import javax.swing.ToolTipManager;

import jalrotor.PortfolioType;
import jalrotor.portfolio.SectionType;

/** The keys under which portfolio tables keep their settings, and when they show cell tooltips. */
public final class PortfolioTableHelper {
    private PortfolioTableHelper() {
    }

    public static String tableKey(String title, PortfolioType type, SectionType sectionType) {
        // Joins the parts with underscores; for example title Account, type IB and section key P
        // give Account_IB_P.
        return title + "_" + type.name() + "_" + sectionType.key();
    }

    /** Cell tooltips show while tooltips are on and no mouse button is held. */
    public static boolean showsToolTip(MouseEvent e) {
        // Only the left and right buttons count, so a held middle button still lets tooltips show.
        return e != null && ToolTipManager.sharedInstance().isEnabled()
                && (e.getModifiersEx() & (MouseEvent.BUTTON1_DOWN_MASK | MouseEvent.BUTTON3_DOWN_MASK)) == 0;
    }
}
