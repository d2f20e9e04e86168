/*
 * A sidecar window for an order, using an 11-point plain sans-serif font. close runs the normal
 * closing listeners and then disposes. disposeAll takes the given types out of a group and
 * disposes their windows.
 */
package veldaren.sidecar;

import java.awt.Font;
import java.awt.Window;
import java.awt.event.WindowEvent;

/**
 * Sidecar window of an order: it rides along its owner window and is disposed with the group's
 * other order sidecars.
 */
public class OrderSidecar extends SidecarWindow {
    public static final Font DEFAULT_FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 11);

    public OrderSidecar(Window owner) {
        super(owner);
        setFont(DEFAULT_FONT);
    }

    /**
     * Closes the sidecar as a user would: its listeners hear it closing, then it is disposed.
     */
    public void close() {
        // Dispatched before dispose, so closing listeners run while the window still exists.
        // Dispose follows whatever they do.
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        dispose();
    }

    /**
     * The sidecars of the given types leave the group and are disposed.
     */
    public static void disposeAll(SidecarGroup group, SidecarType... types) {
        for (SidecarType type : types) {
            // Each type is removed from the group first. A type with no slot, or listed twice, is
            // skipped. A slot holding no window is removed without any dispose.
            SidecarSlot slot = group.remove(type);
            if (slot != null && slot.sidecar() != null) {
                slot.sidecar().dispose();
            }
        }
    }
}
