package veldaren.plaf;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

/**
 * A formatted field whose formatter factory changes is laid out and painted again, as its text
 * width may change.
 */
final class FormatterListener implements PropertyChangeListener {

    FormatterListener(ListenerAccessMarker marker) {
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getSource() instanceof JComponent) {
            JComponent c = (JComponent) evt.getSource();
            // revalidate queues a new layout of the field and its ancestors, and repaint asks for
            // it to be drawn again.
            c.revalidate();
            c.repaint();
        }
    }
}
