/*
 * Lets a listener report the component it belongs to.
 */
package jclient;

import java.awt.Component;

/** A listener kept for one component. */
public interface Listener {
    Component getComponent();
}
