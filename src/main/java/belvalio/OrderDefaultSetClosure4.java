package belvalio;

import jutils.pattern.functor.Functor;

class OrderDefaultSetClosure4 implements Functor<OrderDefaultLink, Void> {
    final OrderDefaultSet orderDefaultSet;

    OrderDefaultSetClosure4(OrderDefaultSet set) {
        orderDefaultSet = set;
    }

    @Override
    public Void apply(OrderDefaultLink t) {
        // Forces LOCAL_ONLY on the default itself, passing true unlike the link-based update.
        t.getOrderDefault().changeState(OrderDefault.State.LOCAL_ONLY, true);
        return null;
    }
}
