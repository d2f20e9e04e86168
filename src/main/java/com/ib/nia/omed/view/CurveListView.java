package com.ib.nia.omed.view;

import com.ib.nia.omed.model.PlotDataset;

import javax.swing.JPanel;

/** A view of the listed curves that the curve list shows above its groups in split view. */
public abstract class CurveListView extends JPanel {

	public abstract void addItem(PlotDataset item);

	public abstract void removeItem(PlotDataset item);
}
