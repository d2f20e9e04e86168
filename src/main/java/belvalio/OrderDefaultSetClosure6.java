package belvalio;

import jutils.pattern.functor.Functor;

class OrderDefaultSetClosure6 implements Functor<OrderDefaultLink, Void> {
    final OrderDefaultSet orderDefaultSet;

    OrderDefaultSetClosure6(OrderDefaultSet set) {
        orderDefaultSet = set;
    }

    @Override
    public Void apply(OrderDefaultLink t) {
        // Resets each visited order default in place.
        t.getOrderDefault().reset();
        return null;
    }
}
