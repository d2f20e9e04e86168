package belvalio;

import jfix.PositionType;

import jutils.pattern.functor.Functor;

class OrderDefaultSetClosure13 implements Functor<OrderDefaultLink, Void> {
    final OrderDefaultSet orderDefaultSet;

    OrderDefaultSetClosure13(OrderDefaultSet set) {
        orderDefaultSet = set;
    }

    @Override
    public Void apply(OrderDefaultLink t) {
        // Marks each visited link as a preset position type through the owning set.
        OrderDefaultSet.applyPositionType(orderDefaultSet, t, PositionType.PRESET);
        return null;
    }
}
