package belvalio;

import jutils.pattern.functor.Functor;

class OrderDefaultSetClosure10 implements Functor<OrderDefaultLink, Boolean> {
    final OrderDefaultSet orderDefaultSet;

    OrderDefaultSetClosure10(OrderDefaultSet set) {
        orderDefaultSet = set;
    }

    @Override
    public Boolean apply(OrderDefaultLink t) {
        int[] flags = AbstractContent.flowFlags();
        OrderDefault od = t.getOrderDefault();
        boolean system = od.isSystem();
        if (flags == null) {
            // Without flow flags the predicate simply keeps system defaults.
            return system;
        }
        // With flow flags, system defaults named in IB_DEFAULT_STRATEGY_NAMES are rejected and
        // everything else is accepted.
        if (system) {
            if (OrderDefaultSet.IB_DEFAULT_STRATEGY_NAMES.contains(od.getName())) {
                return false;
            }
        }
        return true;
    }
}
