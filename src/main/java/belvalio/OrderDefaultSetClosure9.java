package belvalio;

import jutils.pattern.functor.Functor;

class OrderDefaultSetClosure9 implements Functor<OrderDefaultLink, Void> {
    final OrderDefaultSet orderDefaultSet;

    OrderDefaultSetClosure9(OrderDefaultSet set) {
        orderDefaultSet = set;
    }

    @Override
    public Void apply(OrderDefaultLink t) {
        // Sets LOCAL_ONLY directly, unlike the changeState and updateState variants used
        // elsewhere.
        t.getOrderDefault().setState(OrderDefault.State.LOCAL_ONLY);
        return null;
    }
}
