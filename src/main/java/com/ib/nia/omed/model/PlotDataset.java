package com.ib.nia.omed.model;

import org.jfree.data.xy.AbstractXYDataset;

/** The curves one plot of the navigator shows; a change of its settings redraws it. */
public abstract class PlotDataset extends AbstractXYDataset {

    public void onSettingsChanged(ModelSettings settings) {
        fireDatasetChanged();
    }

    @Override
    public void fireDatasetChanged() {
        super.fireDatasetChanged();
    }
}
