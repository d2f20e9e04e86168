/*
 * Hotkey action that sends one FIX message over the session's FIX channel. The message is "6542="
 * followed by a value chosen from a true/false parameter, and the choice is echoed to the output
 * first. When isInverted() is false, the parameter is validated before anything is sent. When it
 * is true, validation is skipped.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jfix.FixMessage;
import jutils.AppUtils;

/**
 * Sends a FIX message with tag 6542 set to IBAWAY for "true", or to an empty value for "false", on
 * the session's FIX channel.
 */
class SimulationMgrClosure142 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure142(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession clientSession, Component component) {
        // With isInverted() true the message is always just "6542=", whatever the parameter,
        // because only the non-inverted path appends the tag before choosing its value.
        boolean inverted = PrivateHotkeyAction.isInverted();
        boolean value = AppUtils.isEmpty(this.param());
        if (!inverted) {
            if (value) {
                this.output().println("Please enter 'true' or 'false'");
                return;
            }

            // Only "true" or "false", in any case, go on; anything else is reported and nothing is
            // sent.
            value = "true".equalsIgnoreCase(this.param());
            if (!value) {
                if (!"false".equalsIgnoreCase(this.param())) {
                    this.output().println("Unknown param:" + this.param());
                    return;
                }
            }

            value = Boolean.parseBoolean(this.param());
        }

        try {
            boolean enabled = value;
            // The echo upper-cases the raw parameter, so "false" prints FALSE even though the tag
            // value sent is empty.
            this.output().println("Setting allowedFeature IBAWAY to -> " + this.param().toUpperCase());
            StringBuilder builder = new StringBuilder();
            String suffix = "6542=";
            if (!inverted) {
                builder = builder.append(suffix);
                // "false" yields the message "6542=" with no value.
                suffix = enabled ? "IBAWAY" : "";
            }

            // In the inverted path the builder is still empty, so appending the suffix gives
            // "6542=" alone.
            String message = builder.append(suffix).toString();
            session().fixChannel().send(new FixMessage(message));
            return;
        } catch (Exception e) {
            AppUtils.logException(e);
            if (!inverted) {
                return;
            }
        }

        // Reached only when isInverted() is true and the try threw; the exception has already been
        // logged.
        this.output().println("Unknown param:" + this.param());
    }
}
