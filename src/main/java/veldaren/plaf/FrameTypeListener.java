/*
 * Pushes property changes on an internal frame into its InternalFrameBaseUI: the frame type
 * string, the palette flag, and a replaced content pane.
 */
package veldaren.plaf;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JInternalFrame;
import javax.swing.plaf.InternalFrameUI;

class FrameTypeListener implements PropertyChangeListener {
    private FrameTypeListener() {
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String prop = evt.getPropertyName();
        boolean flagOne = DisplayFlags.isFlagOne();
        JInternalFrame internalFrame = (JInternalFrame) evt.getSource();
        InternalFrameUI internalFrameUI = internalFrame.getUI();
        // With the flag off, frames whose UI is not an InternalFrameBaseUI are ignored.
        if (!flagOne) {
            if (!(internalFrameUI instanceof InternalFrameBaseUI)) {
                return;
            }
            internalFrameUI = internalFrame.getUI();
        }
        InternalFrameBaseUI internalFrameBaseUI = (InternalFrameBaseUI) internalFrameUI;
        boolean flag = prop.equals("JInternalFrame.frameType");
        if (!flagOne) {
            if (flag) {
                // A frame type value that is not a String is ignored, and no other property is
                // checked.
                if (evt.getNewValue() instanceof String) {
                    InternalFrameBaseUI.setFrameType(internalFrameBaseUI, (String) evt.getNewValue());
                }
                return;
            }
            if (prop.equals("JInternalFrame.isPalette")) {
                // A null palette value is treated as false.
                if (evt.getNewValue() != null) {
                    internalFrameBaseUI.setPalette(((Boolean) evt.getNewValue()).booleanValue());
                } else {
                    internalFrameBaseUI.setPalette(false);
                }
                return;
            }
            flag = prop.equals("contentPane");
        }
        // With the flag on, flag still holds the frame type comparison, so only frameType changes
        // reach updateContentPane.
        if (flag) {
            InternalFrameBaseUI.updateContentPane(internalFrameBaseUI, evt.getNewValue());
        }
    }

    /**
     * Ignores the marker and delegates to the private constructor.
     */
    FrameTypeListener(ListenerAccessMarker marker) {
        this();
    }
}
