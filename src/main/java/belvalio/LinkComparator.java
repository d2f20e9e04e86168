/*
 * Sorts order-default links so that option leg combos come before all other links. Links in the
 * same group are then ordered by name, ignoring case.
 */
package belvalio;

import java.util.Comparator;

import jutils.AppUtils;

final class LinkComparator
implements Comparator<OrderDefaultLink>
{

    @Override
    public int compare(OrderDefaultLink link1, OrderDefaultLink link2)
    {
        boolean isOptLegCombo1 = link1.getOrderDefault().isOptLegCombo();
        boolean isOptLegCombo2 = link2.getOrderDefault().isOptLegCombo();
        if(isOptLegCombo1 && !isOptLegCombo2)
        {
            return -1;
        }
        if(!isOptLegCombo1 && isOptLegCombo2)
        {
            return 1;
        }
        // A null name counts as empty, so a link with no name sorts before one named "Beta", which
        // is compared as "beta".
        String name1 = AppUtils.nullToEmpty(link1.getOrderDefault().getName()).toLowerCase();
        String name2 = AppUtils.nullToEmpty(link2.getOrderDefault().getName()).toLowerCase();
        return name1.compareTo(name2);
    }

    LinkComparator()
    {
    }
}
