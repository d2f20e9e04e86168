/*
 * Wraps each property change event in a PropertyEventTask and defers it through AppUtils.runLater
 * instead of handling it within the listener call.
 */
package veldaren.plaf;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import jutils.AppUtils;

final class PropertyEventRelay implements PropertyChangeListener {

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        AppUtils.runLater(new PropertyEventTask(this, propertyChangeEvent));
    }
}
