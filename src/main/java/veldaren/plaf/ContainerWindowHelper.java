/*
 * Decides whether a managed window can be docked. The window must exist, must not be a Dialog and
 * must not be modal; failing any of these gives false.
 */
package veldaren.plaf;

import java.awt.Dialog;

import veldaren.ManagedWindow;

/**
 * Which managed windows may be docked into a container window; dialogs never are.
 */
public final class ContainerWindowHelper {
    private ContainerWindowHelper() {
    }

    public static boolean isContainer(ManagedWindow window) {
        return window != null && !(window instanceof Dialog) && !window.isModal();
    }
}
