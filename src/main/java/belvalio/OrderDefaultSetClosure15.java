package belvalio;

import java.util.List;

import jutils.pattern.functor.Functor;

class OrderDefaultSetClosure15 implements Functor<OrderDefaultLink, Void> {
    final List remotePresets;
    final OrderDefaultSet orderDefaultSet;

    OrderDefaultSetClosure15(OrderDefaultSet set, List list) {
        orderDefaultSet = set;
        remotePresets = list;
    }

    @Override
    public Void apply(OrderDefaultLink t) {
        // Collects the raw order default, not the link, into the caller's list, so that list fills
        // as a side effect.
        remotePresets.add(t.getOrderDefault());
        return null;
    }
}
