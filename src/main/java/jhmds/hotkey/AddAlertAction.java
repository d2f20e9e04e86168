/*
 * Adds a hotkey action that finds the window holding the focused component and asks it to add an
 * alert, if that window is a chart container.
 */
package jhmds.hotkey;

import java.awt.Component;

import jclient.ClientSession;

import pelbetec.HotkeyAction;

import com.ib.chart.ChartContainer;

/** The hot button that adds an alert at the chart's last price. */
public class AddAlertAction extends HotkeyAction {

    public AddAlertAction() {
        super("Add Alert");
    }

    @Override
    public void perform(ClientSession session, Component component) {
        // Uses the component itself when it is a window; otherwise it walks up to the window that
        // holds it.
        java.awt.Window window = component instanceof java.awt.Window ? (java.awt.Window) component
            : javax.swing.SwingUtilities.getWindowAncestor(component);
        // Does nothing when the window is not a chart container or none is found.
        if (window instanceof ChartContainer) {
            ((ChartContainer) window).onAddAlert();
        }
    }
}
