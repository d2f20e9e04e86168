/*
 * The JFrame that dialogs such as AddSubChartDialog centre themselves over.
 */
package com.ib.chart;

import javax.swing.JFrame;

/** Gives the frame that a dialog of the chart opens over. */
public interface FrameProvider {

    JFrame getFrame();
}
