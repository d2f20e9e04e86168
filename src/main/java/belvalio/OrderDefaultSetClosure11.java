package belvalio;

import jfix.PositionType;

import jutils.pattern.functor.Functor;

class OrderDefaultSetClosure11 implements Functor<OrderDefaultLink, Void> {
    final OrderDefaultSet orderDefaultSet;

    OrderDefaultSetClosure11(OrderDefaultSet set) {
        orderDefaultSet = set;
    }

    @Override
    public Void apply(OrderDefaultLink t) {
        // Marks each visited link as a standard position type through the owning set.
        OrderDefaultSet.applyPositionType(orderDefaultSet, t, PositionType.STANDARD);
        return null;
    }
}
