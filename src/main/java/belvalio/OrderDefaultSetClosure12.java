package belvalio;

import jfix.PositionType;

import jutils.pattern.functor.Functor;

import twslaunch.jutils.ArrayChecks;

class OrderDefaultSetClosure12 implements Functor<OrderDefaultLink, Boolean> {
    final OrderDefaultSet orderDefaultSet;

    OrderDefaultSetClosure12(OrderDefaultSet set) {
        orderDefaultSet = set;
    }

    @Override
    public Boolean apply(OrderDefaultLink t) {
        OrderDefault od = t.getOrderDefault();
        int[] flags = AbstractContent.flowFlags();
        boolean valid = true;
        // Only presets are tested; every other position type passes.
        if (od.getPositionType() == PositionType.PRESET) {
            boolean linked = OrderDefaultSet.getLinkedPresets(orderDefaultSet).containsKey(ArrayChecks.normalize(od.getName()));
            // Flow flags flip the test: with them a linked preset fails, without them only a
            // linked preset passes.
            valid = flags != null ? !linked : linked;
        }
        return valid;
    }
}
