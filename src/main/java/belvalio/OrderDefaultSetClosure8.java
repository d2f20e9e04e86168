package belvalio;

import jutils.pattern.functor.Functor;

class OrderDefaultSetClosure8 implements Functor<OrderDefaultLink, Boolean> {
    final OrderDefaultSet orderDefaultSet;

    OrderDefaultSetClosure8(OrderDefaultSet set) {
        orderDefaultSet = set;
    }

    @Override
    public Boolean apply(OrderDefaultLink t) {
        int[] flags = AbstractContent.flowFlags();
        OrderDefault od = t.getOrderDefault();
        // With flow flags, defaults the user has modified never match, even when hidden.
        if (flags != null && od.getModifiedState() != OrderDefault.ModifiedState.UNTOUCHED_BY_USER) {
            return false;
        }
        // Otherwise a link matches only if its default is in the HIDDEN state.
        return od.getState() == OrderDefault.State.HIDDEN;
    }
}
