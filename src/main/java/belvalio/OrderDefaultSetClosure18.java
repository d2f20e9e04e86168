package belvalio;

import jutils.pattern.functor.Functor;

class OrderDefaultSetClosure18 implements Functor<OrderDefaultLink, Void> {
    final OrderDefaultSet orderDefaultSet;

    OrderDefaultSetClosure18(OrderDefaultSet set) {
        orderDefaultSet = set;
    }

    @Override
    public Void apply(OrderDefaultLink t) {
        // Moves the default to LOCAL_ONLY through the link; the false argument differs from the
        // changeState call elsewhere.
        t.getOrderDefault().updateState(t, OrderDefault.State.LOCAL_ONLY, false);
        return null;
    }
}
