/*
 * The Metal title pane builds the bar from the frame, and the passed JtsInternalFrameUI stays
 * reachable through the package-visible ui field.
 */
package veldaren.plaf;

import javax.swing.JInternalFrame;
import javax.swing.plaf.metal.MetalInternalFrameTitlePane;

/**
 * Title bar of the application's internal frames.
 */
class NorthPane extends MetalInternalFrameTitlePane {
    final JtsInternalFrameUI ui;

    NorthPane(JtsInternalFrameUI ui, JInternalFrame frame, ListenerAccessMarker marker) {
        super(frame);
        this.ui = ui;
    }
}
