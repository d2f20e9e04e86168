package belvalio;

import java.util.Comparator;

/**
 * Orders preset links by their preset's name, ignoring case; unnamed groups come first.
 */
final class OrderDefaultLinkClosure implements Comparator<OrderDefaultLink> {

    @Override
    public int compare(OrderDefaultLink o1, OrderDefaultLink o2) {
        String name1 = o1.getOrderDefault() == null ? null : o1.getOrderDefault().getName();
        String name2 = o2.getOrderDefault() == null ? null : o2.getOrderDefault().getName();
        if (name1 == null || name2 == null) {
            return name1 == null ? (name2 == null ? 0 : -1) : 1;
        }
        return String.CASE_INSENSITIVE_ORDER.compare(name1, name2);
    }
}
