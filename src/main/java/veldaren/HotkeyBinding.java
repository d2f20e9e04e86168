/*
 * Keeps an owner's accelerator in step with the hotkey that a HotkeyMgr's table assigns to a
 * target class. updateAccelerator asks lookupStroke for the current stroke and sets it on the
 * owner when it differs. It then removes that stroke from the owner's focused-window input map and
 * that map's parent. Any error while editing the maps is logged rather than thrown.
 */
package veldaren;

import javax.swing.InputMap;
import javax.swing.KeyStroke;

import pelbetec.Hotkey;
import pelbetec.HotkeyKeyEvent;
import pelbetec.HotkeyMgr;
import jutils.AppUtils;

public class HotkeyBinding {
    private final Class<?> targetClass;
    private final HotkeyMgr hotkeyMgr;
    private final AcceleratorHolder owner;

    public Class getTargetClass() {
        return this.targetClass;
    }

    public HotkeyBinding(HotkeyMgr mgr, Class<?> targetClass, AcceleratorHolder owner) {
        this.hotkeyMgr = mgr;
        this.targetClass = targetClass;
        this.owner = owner;
    }

    /**
     * The comparison is by reference, so an equal KeyStroke held as a different instance is set
     * again. When the same instance is already set, the input maps are also left alone.
     */
    public void updateAccelerator() {
        int originalValue = ControlFlags.getState();
        if (originalValue == 0 && !this.hasTarget()) {
            return;
        }

        KeyStroke accelerator = this.lookupStroke();
        KeyStroke currentAccelerator = this.owner.getAccelerator();
        if (originalValue == 0) {
            if (currentAccelerator == accelerator) {
                return;
            }

            this.owner.setAccelerator(accelerator);
        }

        this.removeFromInputMap(accelerator);
    }

    // Removes the stroke from the focused-window input map and from its parent.
    private void removeFromInputMap(KeyStroke accelerator) {
        int originalValue = ControlFlags.getState();

        try {
            InputMap inputMap = this.owner.getInputMap(2);
            if (null == inputMap) {
                return;
            }

            if (originalValue == 0) {
                inputMap.remove(accelerator);
                if (null == inputMap.getParent()) {
                    return;
                }
            }

            inputMap.getParent().remove(accelerator);
        } catch (Throwable caughtThrowable) {
            AppUtils.logError(caughtThrowable);
        }

    }

    private boolean hasTarget() {
        return null != this.targetClass;
    }

    /**
     * Yields null when the target class, the manager or a matching hotkey is missing, or when the
     * hotkey's key event carries no stroke.
     */
    private KeyStroke lookupStroke() {
        int originalValue = ControlFlags.getFlags();
        if (originalValue == 0) {
            if (!this.hasTarget()) {
                return null;
            }

            if (null == this.hotkeyMgr) {
                return null;
            }
        }

        Hotkey hotkey = this.hotkeyMgr.getHotkeyTable().findHotkey(this.targetClass, true, false);
        if (null == hotkey) {
            return null;
        }

        HotkeyKeyEvent keyEvent = hotkey.getKeyEvent();
        if (originalValue == 0) {
            if (!keyEvent.hasKeyStroke()) {
                return null;
            }

            keyEvent = hotkey.getKeyEvent();
        }

        return keyEvent.toKeyStroke();
    }
}
