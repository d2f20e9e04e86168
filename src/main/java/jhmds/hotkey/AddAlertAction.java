package jhmds.hotkey;

import java.awt.Component;

import jclient.ClientSession;

import pelbetec.HotkeyAction;

import com.ib.chart.ChartWindow;

/** The hot button that adds an alert at the chart's last price. */
public class AddAlertAction extends HotkeyAction {

    public AddAlertAction() {
        super("Add Alert");
    }

    @Override
    public void perform(ClientSession session, Component component) {
        java.awt.Window window = javax.swing.SwingUtilities.getWindowAncestor(component);
        if (component instanceof ChartWindow) {
            ((ChartWindow) component).onAddAlert();
        } else if (window instanceof ChartWindow) {
            ((ChartWindow) window).onAddAlert();
        }
    }
}
