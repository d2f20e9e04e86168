/*
 * Shows one interest rate series, titled by its currency, as a chart beside a small value table.
 * The chart draws the series with a lazily created step area renderer, and also draws the series
 * data as unconnected circle markers. The table and its scroll pane are created once, from the
 * controller's table model for this series key, and font changes are reapplied to the table, its
 * editors and the title border. Selection and interest changes are forwarded to ControlSettings.
 */
package com.ib.nia.omed.view.seriesnav;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableCellRenderer;

import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.renderer.xy.XYStepAreaRenderer;

import com.ib.jolt.ref.interest.InterestRateSeries;
import com.ib.nia.omed.ModelContext;
import com.ib.nia.omed.model.InterestModel;
import com.ib.nia.omed.model.control.ControlSettings;
import com.ib.nia.omed.view.Fonts;
import com.ib.nia.omed.view.ValueCellEditor;
import com.ib.nia.refstore.RefData;

/**
 * UI component used to show a single interest rate series and related parameters.
 * 
 *
 */
public class ModelYieldPane extends AbstractSeriesChartPane<InterestRateSeries, InterestModel, Double> {
	
	/**
	 * Translated once when the class loads and returned as the chart series key for every pane.
	 */
	private static final String forwardRateKey = ModelContext.translate("Forward_Rate360Days");	
		
	XYItemRenderer renderer = null;
	JScrollPane scrollPane = null;
	
	private JTable table;
	private ValueCellEditor valueRenderer, valueEditor;
	private final TitledBorder titleBorder = BorderFactory.createTitledBorder(ModelContext.translate("Model_Yield"));	
		
	public ModelYieldPane(InterestRateSeries model, RefData refData) {
		super(model.getCurrency().toString(), model, refData);	
		// 12.0d / 100 is double division, giving a resize weight of 0.12.
		resizeWeight = 12.0d / 100;
	}	
	
	@Override
	public void updateFonts() {
		boolean bypassed = AbstractSeriesChartPane.isBypassed();
		refreshTable();
		if (!bypassed) {
			if (titleBorder != null) {		
				titleBorder.setTitleFont(Fonts.TITLE.getFont());	
			}
		}
		super.updateFonts();
	}
	
	/**
	 * Does nothing until createScrollPane has built the table. Row height follows the table font's
	 * label height, so rows still fit the text after a font change.
	 */
	private void refreshTable() {
		boolean bypassed = AbstractSeriesChartPane.isBypassed();
		if (!bypassed) {
			if (table == null) {
				return;
			}
			table.setFont(Fonts.TABLE.getFont());
			table.setRowHeight(Fonts.TABLE.getLabelHeight());
			
			Fonts.updateEditors(new ValueCellEditor[]{valueRenderer, valueEditor});
			table.revalidate();
		}
		table.repaint();
		refreshScrollPane();
	}

	@Override
	protected InterestModel createModel(InterestRateSeries series) {
		return new InterestModel(series);
	}
	
	@Override
	protected void onSelectionChanged(boolean selected) {
		// Selection is recorded in the shared settings under the series model key, the same key
		// used to fetch the table model.
		ControlSettings.getInstance().setSelected(getSeriesModel().getKey(), selected);
	}
	
	@Override
	protected void onInterestChanged(InterestRateSeries series) {
		ControlSettings.getInstance().updateInterest(series);
	}

	@Override
	protected String getSeriesKey() {
		return forwardRateKey;
	}

	@Override
	protected XYItemRenderer getRenderer() {
		boolean bypassed = AbstractSeriesChartPane.isBypassed();
		if (!bypassed) {
			// Created on first use and cached, so each call returns the same renderer.
			if (renderer == null) {
				renderer = new XYStepAreaRenderer(XYStepAreaRenderer.AREA_AND_SHAPES, getToolTipGenerator(), null);
			}
		}
		return renderer;
	}
	
	@Override
	protected List<SeriesEntry> createSeries() {
		// Lines off and shapes on, so each data point is drawn as a 6-pixel circle centred on it
		// (offset -3, -3) with no connecting line.
		XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer(false, true);
		renderer.setBaseToolTipGenerator(getToolTipGenerator());
        final Shape circle = new Ellipse2D.Double(-3, -3, 6, 6);
        renderer.setSeriesShape(0, circle);
        return Collections.singletonList(
    		new SeriesEntry(1, getSeriesModel().getSeriesData(), renderer)
		);
	}

	@Override
	protected TableCellRenderer getCellRenderer() {
		return null;
	}

	@Override
	protected JComponent createScrollPane() {
		boolean bypassed = AbstractSeriesChartPane.isBypassed();
		if (!bypassed) {
			// Built only once. The table is created only when the settings instance exists;
			// otherwise the scroll pane stays empty.
			if (scrollPane == null) {
				scrollPane = new JScrollPane();
				scrollPane.setBorder(titleBorder);
				
				final ControlSettings controller = ControlSettings.getInstance();
				if (controller != null) {
					table = new NoHeaderTable(this, controller.getModels().getTableModel(getSeriesModel().getKey()));
					scrollPane.setViewportView(table);
					
					table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
					table.setShowHorizontalLines(false);
					table.setShowVerticalLines(false);
					
					// Separate ValueCellEditor instances serve as the default renderer and the
					// default editor for all cells, and refreshTable applies the current fonts to
					// both right away.
					valueRenderer = new ValueCellEditor(table);
					table.setDefaultRenderer(Object.class, valueRenderer);
					valueEditor = new ValueCellEditor(table);
					table.setDefaultEditor(Object.class, valueEditor);
					refreshTable();
				}
			}			
		}
		return scrollPane;
	}
	
	private void refreshScrollPane() {
		boolean bypassed = AbstractSeriesChartPane.isBypassed();
		if (!bypassed) {	
			if (scrollPane == null) {
				return;
			}
			// The preferred size is recomputed through Fonts.scaled on each font refresh instead
			// of being fixed once.
			scrollPane.setPreferredSize(Fonts.scaled(150, 100));
			scrollPane.revalidate();
		}
		scrollPane.repaint();
	}
}
