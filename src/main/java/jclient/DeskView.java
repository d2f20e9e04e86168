/*
 * A desktop window that can hand out the configuration it is shown by.
 */
package jclient;

import belvalio.WindowConfiguration;

/** A window of the desktop, shown by its configuration. */
public interface DeskView {
    WindowConfiguration getWindowConfiguration();
}
