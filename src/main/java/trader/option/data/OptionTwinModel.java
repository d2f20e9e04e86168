/*
 * Adds two sorted sets of selected row indexes to the twin model; the getters return the live
 * sets, so callers add and remove through them.
 */
package trader.option.data;

import java.util.Set;
import java.util.TreeSet;

/** The selection of a twin option chain: the rows selected on its call (left) side and on its put (right) side. */
public class OptionTwinModel extends TwinModel
{
    private final Set<Integer> m_leftSelectedRows = new TreeSet<Integer>();
    private final Set<Integer> m_rightSelectedRows = new TreeSet<Integer>();

    public Set<Integer> getLeftSelectedRows()
    {
        return m_leftSelectedRows;
    }

    public Set<Integer> getRightSelectedRows()
    {
        return m_rightSelectedRows;
    }
}
