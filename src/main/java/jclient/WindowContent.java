package jclient;

import javax.swing.JRootPane;

/** What a managed window shows: the root pane that holds its content. */
public interface WindowContent {
    JRootPane getRootPane();
}
