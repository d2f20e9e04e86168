/*
 * Contract for a managed window's content: its root pane, plus whatever the selection owner
 * interface it extends requires.
 */
package jclient;

import javax.swing.JRootPane;

/** What a managed window shows: the root pane that holds its content, and the selection it gives. */
public interface WindowContent extends pelbetec.selection.SelectionProviderOwner {
    JRootPane getRootPane();
}
