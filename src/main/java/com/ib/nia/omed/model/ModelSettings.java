/*
 * Holds a base value and an increment for one PlotDataset owner. updateIncrement stores the new
 * increment and then tells the owner, and the plain setters tell the owner nothing.
 */
package com.ib.nia.omed.model;

public class ModelSettings {
    private Double baseValue = null;
    private Double increment = null;
    private PlotDataset owner = null;

    public ModelSettings(PlotDataset owner) {
        this.owner = owner;
    }

    public Double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(Double baseValue) {
        this.baseValue = baseValue;
    }

    public Double getIncrement() {
        return increment;
    }

    /**
     * Null becomes 0.0 and negatives are clamped to 0, so -0.5 is stored as 0.0. The base value
     * gets no such check.
     */
    public void setIncrement(Double increment) {
        if (increment == null) {
            increment = 0.0;
        } else {
            increment = Math.max(0, increment);
        }
        this.increment = increment;
    }

    public void updateIncrement(Double increment) {
        setIncrement(increment);
        owner.onSettingsChanged(this);
    }

    public PlotDataset getOwner() {
        return owner;
    }
}
