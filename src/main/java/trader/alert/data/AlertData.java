/*
 * Counts how many of an alert's conditions are time conditions. Each one is also stored as an
 * ordinary condition, so isConditionMet checks it together with the rest and hasCondition counts
 * it.
 */
package trader.alert.data;

import java.util.function.BooleanSupplier;

/** An alert of the main window's alert list, whose conditions may include time conditions. */
public class AlertData extends Alert
{
    private int m_timeConditions;

    public AlertData(String key)
    {
        super(key);
    }

    public void addTimeCondition(BooleanSupplier condition)
    {
        addCondition(condition);
        m_timeConditions++;
    }

    public boolean hasAnyTimeCondition()
    {
        return m_timeConditions > 0;
    }
}
