/*
 * Pairs each blotter column action with a display tag and with the integer used in saved settings;
 * findAction turns a stored integer back into an action.
 */
package belvalio;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import trader.common.tag.ColumnTag;
import trader.common.tag.TagConstants;

public enum BlotterColumnActions {

    DO_NOTHING(TagConstants.COLUMN_ACTION_DO_NOTHING, 0),
    OPEN_EDIT(TagConstants.COLUMN_ACTION_OPEN_EDIT, 1);

    private static final Logger LOG = LogManager.getLogger(BlotterColumnActions.class);
    private final ColumnTag m_display;
    private final int m_persist;

    public ColumnTag display() {
        return m_display;
    }

    public int persisted() {
        return m_persist;
    }

    private BlotterColumnActions(ColumnTag display, int persist) {
        m_display = display;
        m_persist = persist;
    }


    @Override
    public String toString() {
        return m_display.toString();
    }

    public static BlotterColumnActions findAction(int persist) {
        int flags[] = AbstractContent.flags();
        BlotterColumnActions actions[] = values();
        int count = actions.length;
        for (int index = 0; index < count; ++index) {
            BlotterColumnActions action = actions[index];
            if (flags == null)
                break;
            // Scans values() in declaration order; for example, findAction(1) returns OPEN_EDIT.
            if (action.persisted() == persist)
                return (action);
        }

        // An unknown stored value such as 7 is logged and falls back to DO_NOTHING instead of
        // failing.
        LOG.warn("Failed to find blotter column action with value {}", persist);
        return DO_NOTHING;
    }
}
