/*
 * Abstract base for the JFreeChart XY datasets the navigator plots; subclasses supply the series
 * and their items. It keeps the plot, strike and display modes, a marked value, and the active,
 * highlighted and loading flags in volatile fields, so a write on one thread is seen by the next
 * read on another. Changes reach three audiences. fireDatasetChanged makes the chart redraw.
 * fireModelChanged tells model listeners along with the state's selection flag, then repaints
 * attached legends and curve panels. Control listeners hear when the active flag flips. refresh
 * performs the first two, and the mode setters call it.
 */
package com.ib.nia.omed.model;

import com.ib.nia.omed.model.PlotModeModel.PlotMode;
import com.ib.nia.omed.model.control.Control;
import com.ib.nia.omed.model.control.ControlEvent;
import com.ib.nia.omed.model.control.ControlListener;
import com.ib.nia.omed.model.control.ModelListener;
import com.ib.nia.omed.view.volcurve.VolatilityPlot;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jfree.data.xy.AbstractXYDataset;

/** The curves one plot of the navigator shows; a change of its settings redraws it. */
public abstract class PlotDataset extends AbstractXYDataset implements Control {
    private final List<ControlListener> controlListeners = new CopyOnWriteArrayList<>();
    private final List<ModelListener<PlotDataset>> modelListeners = new CopyOnWriteArrayList<>();

    private volatile boolean active;
    private volatile boolean highlighted;
    private volatile boolean loading;
    private volatile PlotMode plotMode = PlotMode.ABSOLUTE;
    private volatile PlotModeModel.StrikeMode strikeMode = PlotModeModel.StrikeMode.ABSOLUTE;
    private volatile PlotModeModel.DisplayMode displayMode = PlotModeModel.DisplayMode.CURVES;
    private volatile double value = Double.NaN;
    private volatile double crosshairValue = Double.NaN;
    private final DatasetState state = new DatasetState(this);
    /**
     * Renderers stay sorted by index, so the lowest index is the primary one; attaching at an
     * index already taken replaces the renderer there.
     */
    private final java.util.concurrent.ConcurrentSkipListMap<Integer, VolatilityPlot> renderers = new java.util.concurrent.ConcurrentSkipListMap<>();
    /**
     * Legends and curve panels share one list; detaching either kind removes that component from
     * the list, whichever method added it.
     */
    private final List<java.awt.Component> views = new CopyOnWriteArrayList<>();
    private volatile DatasetInfo info = new DatasetInfo("", null);

    public DatasetState getState() {
        return state;
    }

    public DatasetInfo getInfo() {
        return info;
    }

    /** What the plots call the dataset: its info's label and title. */
    public DatasetInfo getDescriptor() {
        // Returns the same object as getInfo.
        return info;
    }

    /** The renderer that draws the dataset at its index of a plot; the one at the lowest index is the primary. */
    public void attachRenderer(VolatilityPlot renderer, int index) {
        renderers.put(index, renderer);
    }

    public VolatilityPlot getPrimaryRenderer() {
        // Null until a renderer is attached.
        return renderers.isEmpty() ? null : renderers.firstEntry().getValue();
    }

    public VolatilityPlot getPlot() {
        return getPrimaryRenderer();
    }

    public void setInfo(DatasetInfo info) {
        this.info = info;
    }

    /** A legend shows the dataset; it is repainted with each change. */
    public void attachLegend(java.awt.Component legend) {
        views.add(legend);
    }

    public void detachLegend(java.awt.Component legend) {
        views.remove(legend);
    }

    public void attachCurvePanel(java.awt.Component panel) {
        views.add(panel);
    }

    public void detachCurvePanel(java.awt.Component panel) {
        views.remove(panel);
    }

    public void onSettingsChanged(ModelSettings settings) {
        // The settings are not read; the chart is simply told to redraw.
        fireDatasetChanged();
    }

    /**
     * Overridden as public, since AbstractDataset declares it protected, so other classes can
     * trigger a redraw.
     */
    @Override
    public void fireDatasetChanged() {
        super.fireDatasetChanged();
    }

    /** Redraws the plot with the dataset's current curves and tells the model listeners. */
    public void refresh() {
        fireDatasetChanged();
        fireModelChanged();
    }

    /** Keeps the edits made to the curves; the plot redraws. */
    public void applyEdits() {
        // Unlike ignoreEdits, only the chart is told; model listeners and views hear nothing.
        // Subclasses override both methods to keep or drop their edits first.
        fireDatasetChanged();
    }

    /** Drops the edits made to the curves; the plot redraws. */
    public void ignoreEdits() {
        refresh();
    }

    public void addControlListener(ControlListener listener) {
        controlListeners.add(listener);
    }

    public void removeControlListener(ControlListener listener) {
        controlListeners.remove(listener);
    }

    public void addModelListener(ModelListener<PlotDataset> listener) {
        modelListeners.add(listener);
    }

    public void removeModelListener(ModelListener<PlotDataset> listener) {
        modelListeners.remove(listener);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        // Only a real change reaches the control listeners, each asked to repaint.
        if (this.active != active) {
            this.active = active;
            ControlEvent event = new ControlEvent(this);
            controlListeners.forEach(l -> l.onControlChanged(event, true));
        }
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        // Fires on every call, even when the flag did not change.
        this.highlighted = highlighted;
        fireModelChanged();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        // A loading change goes to model listeners as progress and to the dataset state; a
        // repeated value sends nothing.
        if (this.loading != loading) {
            this.loading = loading;
            modelListeners.forEach(l -> l.onProgressChanged(this, loading));
            state.fireProgress(loading);
        }
    }

    public PlotModeModel.StrikeMode getStrikeMode() {
        return strikeMode;
    }

    public void setStrikeMode(PlotModeModel.StrikeMode strikeMode) {
        this.strikeMode = strikeMode;
        refresh();
    }

    public PlotModeModel.DisplayMode getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(PlotModeModel.DisplayMode displayMode) {
        this.displayMode = displayMode;
        refresh();
    }

    public PlotMode getPlotMode() {
        return plotMode;
    }

    public void setPlotMode(PlotMode plotMode) {
        this.plotMode = plotMode;
        refresh();
    }

    /** The value marked on the plot, such as the underlying's price; NaN while it is unknown. */
    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
        fireModelChanged();
    }

    public double getCrosshairValue() {
        return crosshairValue;
    }

    public void setCrosshairValue(double crosshairValue) {
        // Only stored; no listener or view is told.
        this.crosshairValue = crosshairValue;
    }

    protected void fireModelChanged() {
        // Listeners are told before the views repaint, and they receive whether the dataset's
        // state is selected.
        modelListeners.forEach(l -> l.onModelChanged(this, state.isSelected()));
        views.forEach(java.awt.Component::repaint);
    }
}
