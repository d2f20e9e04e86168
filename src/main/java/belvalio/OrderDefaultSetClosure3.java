package belvalio;

import jutils.pattern.functor.Functor;

class OrderDefaultSetClosure3 implements Functor<OrderDefaultLink, Boolean> {
    final OrderDefaultSet orderDefaultSet;

    OrderDefaultSetClosure3(OrderDefaultSet set) {
        orderDefaultSet = set;
    }

    @Override
    public Boolean apply(OrderDefaultLink t) {
        int[] flags = AbstractContent.flowFlags();
        boolean system = t.getOrderDefault().isSystem();
        // Flow flags reverse the filter: with them non-system defaults pass, without them system
        // ones do.
        return flags != null ? !system : system;
    }
}
