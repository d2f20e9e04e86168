package belvalio;

import java.util.function.Consumer;

/**
 * When a preset is saved to the preset store, it joins the list of presets the store holds.
 */
class OrderDefaultSetClosure16x1 implements Consumer<OrderDefault> {
    final OrderDefaultSetClosure16 closure;
    final OrderDefaultLink link;

    OrderDefaultSetClosure16x1(OrderDefaultSetClosure16 closure, OrderDefaultLink link) {
        this.closure = closure;
        this.link = link;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(OrderDefault saved) {
        closure.remotePresets.add(saved);
    }
}
