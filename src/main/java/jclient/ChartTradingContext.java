/*
 * One shared holder of the chart click handler. A tool installs its handler, and passing null puts
 * back INACTIVE: a handler that is never active, ignores clicks and gives the default cursor.
 * Because of this, callers always get a handler and never null. The field is volatile, so chart
 * code on any thread sees the latest handler.
 */
package jclient;

import java.awt.Cursor;
import java.awt.Point;

/** Trading from a chart: the handler of a click on a chart, which a trading tool sets while it is on. */
public final class ChartTradingContext {
    public static final ChartTradingContext INSTANCE = new ChartTradingContext();

    /** Takes a click at a time on a chart of the given contracts. */
    public interface ClickHandler {
        boolean isActive(Object contracts);

        void showAt(long time, Point screenPoint);

        Cursor getCursor();
    }

    private static final ClickHandler INACTIVE = new ClickHandler() {
        @Override
        public boolean isActive(Object contracts) {
            return false;
        }

        @Override
        public void showAt(long time, Point screenPoint) {
        }

        @Override
        public Cursor getCursor() {
            return Cursor.getDefaultCursor();
        }
    };

    private volatile ClickHandler m_clickHandler = INACTIVE;

    private ChartTradingContext() {
    }

    public ClickHandler getClickHandler() {
        return m_clickHandler;
    }

    public void setClickHandler(ClickHandler handler) {
        m_clickHandler = handler != null ? handler : INACTIVE;
    }
}
