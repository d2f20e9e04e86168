/*
 * Base for calendar tool tips; each subclass fixes an integer style when it is constructed.
 */
package feature.ui;

import javax.swing.JToolTip;

/** The tool tip of a calendar table: shows the events of the cell under the mouse in a style. */
public abstract class CalendarToolTip extends JToolTip {

    /** The style of a plain tool tip. */
    public static final int DEFAULT_STYLE = 0;

    /**
     * Set once by the subclass; DEFAULT_STYLE marks the plain tool tip.
     */
    private final int style;

    protected CalendarToolTip(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }
}
