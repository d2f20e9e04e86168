package veldaren.plaf;

import java.beans.PropertyChangeEvent;

import javax.swing.SwingUtilities;

/**
 * Hands the property changes of every JtsLabelUI label to its UI on the event thread.
 */
class LabelPropertyChangeDispatcher {

    void dispatch(final PropertyChangeEvent event, final JtsLabelUI ui) {
        if (SwingUtilities.isEventDispatchThread()) {
            ui.onPropertyChange(event);
        } else {
            SwingUtilities.invokeLater(() -> ui.onPropertyChange(event));
        }
    }
}
