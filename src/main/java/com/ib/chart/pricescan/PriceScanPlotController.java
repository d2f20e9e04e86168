/*
 * Ties a model to the view built on it, and routes model changes into a shared refresh task on the
 * Swing event thread. With the control state unset, modelUpdated runs the task at once when
 * already on that thread and queues it with invokeLater when not; otherwise it always queues it.
 */
package com.ib.chart.pricescan;

import com.ib.jolt.util.DontObfuscate;

import javax.swing.SwingUtilities;

import jutils.AppUtils;

@DontObfuscate
public class PriceScanPlotController {
    private final PriceScanPlotModel model = new PriceScanPlotModel();
    private final PriceScanPlotView view = new PriceScanPlotView(model);
    private final Runnable refreshTask = new RefreshTask(this);
    
    public PriceScanPlotView getView() {
        return view;
    }
    
    public PriceScanPlotModel getModel() {
        return model;
    }
    
    public void modelUpdated() {
        AppUtils[] state = Scenario.getControlState();
        if (state == null) {
            if (!SwingUtilities.isEventDispatchThread()) {
                SwingUtilities.invokeLater(refreshTask);
            } else {
                refreshTask.run();
            }
        } else {
            SwingUtilities.invokeLater(refreshTask);
        }
    }
}
