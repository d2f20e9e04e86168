package belvalio;

import jalrotor.models.ResultCallback;

import java.util.List;

import jutils.pattern.functor.Functor;

class OrderDefaultSetClosure16 implements Functor<OrderDefaultLink, Void> {
    final List remotePresets;
    final ResultCallback callback;
    final OrderDefaultSet orderDefaultSet;

    OrderDefaultSetClosure16(OrderDefaultSet set, List list, ResultCallback resultCallback) {
        orderDefaultSet = set;
        remotePresets = list;
        callback = resultCallback;
    }

    @Override
    public Void apply(final OrderDefaultLink t) {
        // Saving is asynchronous; the callback object gets this closure and the link, so the list
        // and result callback stay reachable when the save completes.
        OrderDefaultSet.presetStore().save(t.getOrderDefault(), new OrderDefaultSetClosure16x1(this, t));
        return null;
    }
}
