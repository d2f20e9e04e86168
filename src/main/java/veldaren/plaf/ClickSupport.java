/*
 * Installs click forwarding on a component.
 */
package veldaren.plaf;

import java.awt.Component;

import trader.common.ClickHandler;
import veldaren.ClickTarget;

/**
 * Hands the clicks on a component to a click handler, with the target they are meant for.
 */
public class ClickSupport {

    public void install(Component component, ClickHandler handler, ClickTarget target) {
        // Each call adds a new ClickForwarder, so installing twice on one component adds two
        // listeners.
        component.addMouseListener(new ClickForwarder(this, handler, target));
    }
}
