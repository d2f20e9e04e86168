package belvalio;

import java.util.Comparator;

import twslaunch.jutils.ArrayChecks;

/**
 * Orders links by their order defaults: empty names first, then by system flag, then by preferred
 * flag, but only while flow flags are present.
 */
final class OrderDefaultSetClosure implements Comparator<OrderDefaultLink> {
    private int compareByEmptyName(OrderDefault aOrderDefault1, OrderDefault aOrderDefault2) {
        String name1 = aOrderDefault1.getName(), name2 = aOrderDefault2.getName();
        int[] flags = AbstractContent.flowFlags();
        boolean empty1 = ArrayChecks.isEmpty(name1);
        // Without flow flags the result is 1 when the first name is empty and 0 otherwise, so the
        // second name is ignored.
        if (flags == null) {
            return empty1 ? 1 : 0;
        }
        boolean empty2 = empty1 && ArrayChecks.isEmpty(name2);
        // An empty first name sorts before a non-empty second one; both empty tie at 0.
        return empty1 ? (empty2 ? 0 : -1) : 1;
    }

    private int compareByFlagS(OrderDefault aOrderDefault1, OrderDefault aOrderDefault2) {
        int[] flags = AbstractContent.flowFlags();
        boolean system1 = aOrderDefault1.isSystem();
        boolean system2 = aOrderDefault2.isSystem();
        // Without flow flags only the first entry's system flag counts: 1 if it is a system
        // default, else 0.
        if (flags == null) {
            return system1 ? 1 : 0;
        }
        boolean flag1 = !system1;
        boolean flag2 = !system2;
        // Non-system entries come before system ones; two non-system entries tie.
        return flag1 ? (flag2 ? 0 : -1) : 1;
    }

    private int compareByFlagT(OrderDefault aOrderDefault1, OrderDefault aOrderDefault2) {
        boolean flag1 = aOrderDefault1.isPreferred();
        int[] flags = AbstractContent.flowFlags();
        boolean flag2 = aOrderDefault2.isPreferred();
        if (flags == null) {
            return flag1 ? 1 : 0;
        }
        // With flow flags a preferred first entry returns 0 or -1 and a non-preferred one always
        // returns 1.
        return flag1 ? (flag2 ? 0 : -1) : 1;
    }

    @Override
    public int compare(OrderDefaultLink o1, OrderDefaultLink o2) {
        OrderDefault od1 = o1.getOrderDefault(), od2 = o2.getOrderDefault();
        int[] flags = AbstractContent.flowFlags();
        int diff = compareByEmptyName(od1, od2);
        // without flow flags only the name rule decides
        if (flags != null && diff == 0) {
            diff = compareByFlagS(od1, od2);
            if (diff == 0) {
                diff = compareByFlagT(od1, od2);
            }
        }
        return diff;
    }
}
