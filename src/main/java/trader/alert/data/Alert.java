/*
 * Holds an alert's fixed key, a display name that starts out as the key, the conditions that
 * decide together whether it fires, and the status holder that the main window shows. Conditions
 * can only be added, never removed, and isConditionMet evaluates them in the order they were
 * added, stopping at the first false one.
 */
package trader.alert.data;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import jclient.AlertStatusHolder;

/** An alert: its key, its conditions, which must all be met for it to trigger, and what it shows in the main window. */
public class Alert
{
    private final String m_key;
    private String m_name;
    /**
     * A copy-on-write list lets conditions be added while another thread is iterating them in
     * isConditionMet, without a ConcurrentModificationException.
     */
    private final List<BooleanSupplier> m_conditions = new CopyOnWriteArrayList<BooleanSupplier>();
    private final AlertStatusHolder m_statusHolder = new AlertStatusHolder();

    public Alert(String key)
    {
        m_key = key;
        // Until setName is called, the name, and so toString, is the key.
        m_name = key;
    }

    public String getKey()
    {
        return m_key;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public void addCondition(BooleanSupplier condition)
    {
        m_conditions.add(condition);
    }

    public boolean hasCondition()
    {
        return !m_conditions.isEmpty();
    }

    /** Whether every condition is met; an alert without conditions never is. */
    public boolean isConditionMet()
    {
        // Without this check the loop would find nothing false and return true, so an alert with
        // no conditions would always fire.
        if (m_conditions.isEmpty()) {
            return false;
        }
        for (BooleanSupplier condition : m_conditions) {
            if (!condition.getAsBoolean()) {
                return false;
            }
        }
        return true;
    }

    public AlertStatusHolder getStatusHolder()
    {
        return m_statusHolder;
    }

    @Override
    public String toString()
    {
        return m_name;
    }
}
