package belvalio;

import jutils.pattern.functor.Functor;

class OrderDefaultSetClosure5 implements Functor<OrderDefaultLink, Boolean> {
    final OrderDefaultSet orderDefaultSet;

    OrderDefaultSetClosure5(OrderDefaultSet set) {
        orderDefaultSet = set;
    }

    @Override
    public Boolean apply(OrderDefaultLink t) {
        // Rejects every link, so any filter using it matches nothing.
        return false;
    }
}
