/*
 * Runnable that carries one property change event to JtsLookAndFeel.handlePropertyChange; the
 * relay reference is stored, but the call uses only the event.
 */
package veldaren.plaf;

import java.beans.PropertyChangeEvent;

class PropertyEventTask implements Runnable {
    final PropertyChangeEvent event;
    final PropertyEventRelay listener;

    PropertyEventTask(PropertyEventRelay propertyEventRelay, PropertyChangeEvent propertyChangeEvent) {
        this.listener = propertyEventRelay;
        this.event = propertyChangeEvent;
    }

    @Override
    public void run() {
        JtsLookAndFeel.handlePropertyChange(this.event);
    }
}
