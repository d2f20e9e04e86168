/*
 * Popup menu with one entry per action, in the order given; an empty argument list gives an empty
 * menu.
 */
package com.ib.chart.gui;

import javax.swing.Action;

import jclient.popup.PopupMenuBase;

/** Right-click menu of the chart toolbar and of its items: one entry per action given. */
public class ChartToolBarPopup extends PopupMenuBase {

    public ChartToolBarPopup(Action... actions) {
        for (Action action : actions) {
            getMenu().add(action);
        }
    }
}
