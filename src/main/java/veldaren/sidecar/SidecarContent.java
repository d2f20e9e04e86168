package veldaren.sidecar;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Content panel of a sidecar window.
 */
public class SidecarContent extends JPanel {
    public SidecarContent() {
        super(new BorderLayout());
    }
}
