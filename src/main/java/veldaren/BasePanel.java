/*
 * An abstract JPanel that passes its layout to Swing and makes subclasses implement both selection
 * clearing and disposal.
 */
package veldaren;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Panel of a window's content that can drop its text selection and free what it holds.
 */
public abstract class BasePanel extends JPanel {

    protected BasePanel(LayoutManager layout) {
        super(layout);
    }

    public abstract void clearSelection();

    public abstract void dispose();
}
