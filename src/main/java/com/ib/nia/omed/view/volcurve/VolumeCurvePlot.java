package com.ib.nia.omed.view.volcurve;

import com.ib.chart.plot.scroll.ScrollableXYPlot;
import com.ib.nia.omed.ModelContext;
import com.ib.nia.omed.model.PlotDataset;
import com.ib.nia.omed.model.PlotModeModel.PlotMode;
import com.ib.nia.omed.model.control.ControlEvent;
import com.ib.nia.omed.model.control.ControlListener;
import com.ib.nia.omed.model.control.ModelListener;
import com.ib.nia.omed.model.control.SelectionController;
import com.ib.nia.omed.view.Fonts;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleInsets;

/**
 * Scrollable XY plot that keeps one domain marker per dataset and shows
 * apply/ignore/exit buttons for editing the selected datasets.
 */
public class VolumeCurvePlot extends ScrollableXYPlot implements ControlListener, ModelListener<PlotDataset>, ActionListener {
	private static final Color markerColor = new Color(200, 200, 0);
	
	/** Markers for the plotted datasets */
	private HashMap<PlotDataset, ValueMarker> markersByModel = null;
	
	// Buttons to apply or ignore changes and to exit editing; visibility follows the selection controller.
	private JButton applyButton = null;
	private JButton ignoreButton = null;
	private JButton exitButton = null;
	
	private SelectionController selectionController = null;

	public Point outlineBounds = new Point(0, 0);

	public VolumeCurvePlot(ValueAxis domainAxis, ValueAxis rangeAxis, XYItemRenderer renderer, VolatilityCurvePanel volumeChartPanel) {
		super(domainAxis, rangeAxis, renderer);
		this.markersByModel = new HashMap<PlotDataset, ValueMarker>();
		selectionController = new SelectionController(volumeChartPanel);
	}

	/**
	 * Apply changes button, created on first use.
	 * @return The button that should appear in the upper-right corner of the plot.
	 */
	public JButton getApplyButton() {
		if (applyButton == null) {
			applyButton = new JButton(ModelContext.translate("Apply_Changes"));
			applyButton.setContentAreaFilled(false);
			applyButton.setForeground(markerColor);
			applyButton.setBorder(BorderFactory.createLineBorder(markerColor));
			applyButton.setSize(applyButton.getPreferredSize());
			applyButton.setVisible(false);
			applyButton.addActionListener(this);
		}
		return applyButton;
	}

	/**
	 * Ignore changes button, created on first use.
	 * @return The button that should appear in the upper-right corner of the plot.
	 */
	public JButton getIgnoreButton() {
		if (ignoreButton == null) {
			ignoreButton = new JButton(ModelContext.translate("Ignore_Changes"));
			ignoreButton.setContentAreaFilled(false);
			ignoreButton.setForeground(markerColor);
			ignoreButton.setBorder(BorderFactory.createLineBorder(markerColor));
			ignoreButton.setSize(ignoreButton.getPreferredSize());
			ignoreButton.setVisible(false);
			ignoreButton.addActionListener(this);
		}
		return ignoreButton;
	}

	/**
	 * Exit edit button, created on first use.
	 * @return The button that should appear in the upper-right corner of the plot.
	 */
	public JButton getExitButton() {
		if (exitButton == null) {
			exitButton = new JButton(ModelContext.translate("Exit_Edit"));
			exitButton.setContentAreaFilled(false);
			exitButton.setForeground(markerColor);
			exitButton.setBorder(BorderFactory.createLineBorder(markerColor));
			exitButton.setSize(exitButton.getPreferredSize());
			exitButton.setVisible(false);
			exitButton.addActionListener(this);
		}
		return exitButton;
	}

	void layoutButtons() {
		JButton[] buttons = new JButton[] {getApplyButton(), getIgnoreButton(), getExitButton()};
		for(JButton button : buttons) {
			button.setFont(Fonts.getDefaultFont());
			button.setSize(button.getPreferredSize());
		}
	}

	/**
	 * Updates the marker of the given dataset. In absolute mode the marker is moved
	 * to the dataset's value (a NaN value is ignored); otherwise it is reset to zero
	 * and its label cleared.
	 * @param datasetModel The dataset model and also the key in the dataset map.
	 */
	public void updateMarker(PlotDataset datasetModel) {
		ValueMarker marker = getOrCreateMarker(datasetModel);
		if (datasetModel.getPlotMode() == PlotMode.ABSOLUTE) {
			double volume = datasetModel.getValue();
			if (Double.isNaN(volume)) {
				return;
			}
			// The value is read a second time after the NaN check, so a dataset whose value
			// changes in between is taken at the later reading.
			volume = datasetModel.getValue();
			double oldVolume = marker.getValue();
			if (oldVolume != volume) {
				marker.setValue(volume);
				// A label is shown only when more than one marker exists; a single marker stays
				// unlabelled, as its dataset is the only one plotted.
				marker.setLabel(markersByModel.size() > 1 ? datasetModel.getDescriptor().getLabel() : null);
			}
			return;
		}
		// No marker value outside absolute mode
		if (marker.getValue() != 0) {
			marker.setValue(0);
			marker.setLabel(null);
		}
	}

	/**
	 * Removes the marker and its markersByModel entry for the given dataset.
	 * @param datasetModel Plot model to remove
	 */
	public void removeMarker(PlotDataset datasetModel) {
		// Unknown datasets are ignored, so a repeated removal does nothing.
		if (!markersByModel.containsKey(datasetModel)) {
			return;
		}
		
		ValueMarker marker = markersByModel.get(datasetModel);
		markersByModel.remove(datasetModel);
		removeDomainMarker(marker);
	}
	
	private ValueMarker getOrCreateMarker(PlotDataset datasetModel) {
		ValueMarker marker = markersByModel.get(datasetModel);
		if (marker != null) {
			return marker;
		}
		
		marker = new ValueMarker(0);
		// The marker is added to the plot before being stored in the map, so the map size used for
		// the offset still excludes it.
		addDomainMarker(marker);
		
		marker.setLabel(datasetModel.getDescriptor().getLabel());
		
		// Stack the labels of successive markers below each other
		int yOffset = 3 + 10 * markersByModel.size();
		marker.setLabelOffset(new RectangleInsets(yOffset, 3, 3, 3));
		
		markersByModel.put(datasetModel, marker);
		
		return marker;
	}	
	
	/**
	 * Builds a crosshair state for the anchor point, using the plot's current
	 * domain and range crosshair values.
	 */
	public CrosshairState getCrosshairState(Point2D anchor, Rectangle2D dataArea) {
		CrosshairState state = new CrosshairState();
		// An infinite starting distance lets any data item found later count as the closest one.
		state.setCrosshairDistance(Double.POSITIVE_INFINITY);
		state.setAnchor(anchor);
		state.setAnchorX(Double.NaN);
		state.setAnchorY(Double.NaN);
		if (anchor != null) {
			ValueAxis domainAxis = getDomainAxis();
			if (domainAxis != null) {
				double x;
				// In horizontal orientation the domain axis runs vertically, so the anchor's
				// coordinates are swapped.
				if (getOrientation() == PlotOrientation.VERTICAL) {
					x = domainAxis.java2DToValue(anchor.getX(), dataArea,getDomainAxisEdge());
				} else {
					x = domainAxis.java2DToValue(anchor.getY(), dataArea,getDomainAxisEdge());
				}
				state.setAnchorX(x);
			}
			ValueAxis rangeAxis = getRangeAxis();
			if (rangeAxis != null) {
				double y;
				if (getOrientation() == PlotOrientation.VERTICAL) {
					y = rangeAxis.java2DToValue(anchor.getY(), dataArea,getRangeAxisEdge());
				} else {
					y = rangeAxis.java2DToValue(anchor.getX(), dataArea,getRangeAxisEdge());
				}
				state.setAnchorY(y);
			}
		}
		state.setCrosshairX(getDomainCrosshairValue());
		state.setCrosshairY(getRangeCrosshairValue());
		return state;		
	}	

	/**
	 * Override to update x value on each dataset.
	 */
	@Override
	public void setDomainCrosshairValue(double value, boolean notify) {
		// Only notifying calls reach the datasets; a silent update changes the plot's own
		// crosshair but leaves each dataset's value untouched.
		if (notify) {
			for (int ii = 0; ii < getDatasetCount(); ii++) {
				PlotDataset dataset = (PlotDataset) getDataset(ii);
				if (dataset != null) {
					dataset.setCrosshairValue(value);
				}
			}
		}

		super.setDomainCrosshairValue(value, notify);
	}	
	
	@Override
	public void drawOutline(Graphics2D g2, Rectangle2D area) {
		super.drawOutline(g2, area);

		// Position the buttons at the top-right corner.
		int x = (int)(area.getX() + area.getWidth()) - 10;
		// The buttons are created lazily; they are placed only after all three exist, so a draw
		// before then leaves them where they are.
		if(applyButton != null && ignoreButton != null && exitButton != null) {
			int ignoreX = x - ignoreButton.getWidth();
			ignoreButton.setLocation(ignoreX, 10);
			int applyX = x - applyButton.getWidth();
			// Ignore and exit share the top row at y = 10; apply goes on the row below, 2 pixels
			// under the ignore button.
			applyButton.setLocation(applyX, ignoreButton.getHeight() + 12);
			int exitX = x - exitButton.getWidth();
			exitButton.setLocation(exitX, 10);			
		}

		// The point holds the left and right x edges of the plot area, not an x/y location.
		this.outlineBounds = new Point((int)area.getX(),((int)(area.getWidth() + area.getX())));
	}

	@Override
	public void setDataset(int index, XYDataset dataset) {		
		// A null dataset detaches the one currently at this index before the slot is cleared; the
		// cast assumes every dataset in this plot is a PlotDataset.
		if (dataset == null) {
			removeDataset((PlotDataset)getDataset(index));
			super.setDataset(index, dataset);
			return;
		}
		// Every newly set dataset is appended to the selection and starts sending control and
		// model events to this plot.
		PlotDataset oldDataset = (PlotDataset)getDataset(index);
		if (oldDataset != dataset) {
			removeDataset(oldDataset);
		}
		addDataset((PlotDataset)dataset);
		super.setDataset(index, dataset);
	}
	
	private void addDataset(PlotDataset dataset) {
		// A null selection starts a new one-element array; otherwise the array is copied one
		// element longer with the dataset last.
		PlotDataset[] oldSelectedDatasets = selectionController.getSelectedDatasets();
		PlotDataset[] datasets = null;
		if(oldSelectedDatasets == null) {
			datasets = new PlotDataset[] {dataset};
		}
		else {
			datasets = new PlotDataset[oldSelectedDatasets.length + 1];
			for(int ii = 0; ii < oldSelectedDatasets.length; ii++) {
				datasets[ii] = oldSelectedDatasets[ii];
			}
			datasets[oldSelectedDatasets.length] = dataset;
		}
		selectionController.setSelectedDatasets(datasets);


		dataset.addControlListener(this);
		dataset.addModelListener(this);
		// Visibility is updated on the button fields directly, so the getters must have been
		// called before any dataset is set.
		updateButtonVisibility();
	}
	
	private void removeDataset(PlotDataset dataset) {
		if (dataset == null) {
			return;
		}		

		dataset.removeModelListener(this);
		dataset.removeControlListener(this);

		PlotDataset[] oldSelectedDatasets = selectionController.getSelectedDatasets();
		if(oldSelectedDatasets != null) {
			ArrayList<PlotDataset> list = new ArrayList<PlotDataset>();
			for(PlotDataset datasetModel : oldSelectedDatasets) {
				// Matching is by reference, so every occurrence of this exact dataset is dropped
				// from the selection.
				if(datasetModel != dataset) {
					list.add(datasetModel);
				}
			}

			selectionController.setSelectedDatasets(list.toArray(new PlotDataset[list.size()]));
			updateButtonVisibility();
		}
	}
	
	@Override
	public void onControlChanged(ControlEvent controlEvent, boolean repaint) {
		updateButtonVisibility();
	}

	@Override
	public void onModelChanged(PlotDataset source, boolean repaint) {
		updateButtonVisibility();
	}

	private void updateButtonVisibility() {
		// All three buttons must already exist, as the fields are used without a null check.
		ignoreButton.setVisible(selectionController.isIgnoreVisible());
		applyButton.setVisible(selectionController.isApplyVisible());
		exitButton.setVisible(selectionController.isExitVisible());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only events from this plot's three buttons do anything; any other source is ignored.
		if(e.getSource().equals(ignoreButton)) {
			selectionController.ignoreChanges();
		}
		else if(e.getSource().equals(applyButton)) {
			selectionController.applyChanges();
		}
		else if(e.getSource().equals(exitButton)) {
			selectionController.exitEdit();
		}
	}
	
	public Point getOutlineBounds() {
		return outlineBounds;
	}

	public Point getHorizontalBounds() {
		return outlineBounds;
	}

	public JButton getVolumePanel() {
		return getApplyButton();
	}

	public JButton getLabel() {
		return getIgnoreButton();
	}

	public JButton getCheckBox() {
		return getExitButton();
	}

	public void updateFonts() {
		layoutButtons();
	}
}
