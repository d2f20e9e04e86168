package belvalio;

import trader.order.RangeMarkersClearer;

import twslaunch.trader.common.Disposable;

class OrderDefaultSetClosure19 implements Disposable {
    final RangeMarkersClearer changeListener;
    final OrderDefaultSet orderDefaultSet;

    OrderDefaultSetClosure19(OrderDefaultSet set, RangeMarkersClearer listener) {
        orderDefaultSet = set;
        changeListener = listener;
    }

    @Override
    public void destroy() {
        // Destroying this handle unregisters the listener given at construction from the set's
        // change listeners.
        OrderDefaultSet.getChangeListeners(orderDefaultSet).remove(this.changeListener);
    }
}
