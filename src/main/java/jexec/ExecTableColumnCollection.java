/*
 * A list of column names that also carries a map from field id to label; fieldLabel looks a label
 * up in that map and falls back to the name the caller passes.
 */
package jexec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The columns an execution or order table shows, in order, with the labels that override the
 * names of some dynamic fields (by field id).
 */
public class ExecTableColumnCollection extends ArrayList<String> {

    /** The kind of window a column layout belongs to. */
    public enum WinType {
        MAIN_WIN, BLOTTER, BOOK_TRADER, ADVISOR
    }

    public static final String TRADE_LOG_COLUMN = "TradeLog";
    public static final String TICKET_DETAILS_COLUMN = "TicketDetails";
    public static final String TICKET_DETAILS_DEFAULT_COLUMN = "TicketDetailsDefault";

    /**
     * Never null: the setter replaces null with an empty map, so lookups need no null check.
     */
    private Map<Integer, String> m_fieldOverrides = new HashMap<>();

    public Map<Integer, String> getFieldOverrides() {
        return m_fieldOverrides;
    }

    public void setFieldOverrides(Map<Integer, String> fieldOverrides) {
        // A non-null map is kept as given, not copied, so later changes made through the caller's
        // reference show here.
        m_fieldOverrides = fieldOverrides == null ? new HashMap<>() : fieldOverrides;
    }

    /** The label of a dynamic field: its override, or the given name. */
    public String fieldLabel(int fieldId, String name) {
        // With overrides {5="Qty"}, fieldLabel(5, "Quantity") gives "Qty" and fieldLabel(6,
        // "Price") gives "Price".
        String o = m_fieldOverrides.get(fieldId);
        return o != null ? o : name;
    }
}
