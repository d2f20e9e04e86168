/*
 * Shows volatility curves in a Swing chart panel, in one of two layouts chosen from the
 * controller's isCombinedPlots setting when the root plot is created. In the combined layout each
 * data set gets its own VolumeCurvePlot subplot inside a combined root plot sharing one volatility
 * axis, tracked in seriesPlots. In the single layout all data sets share one VolumeCurvePlot root,
 * each at its own dataset index with its own renderer, tracked in models. addModel and removeModel
 * keep the plots, the subtitle titles and the panel's control and model listener registrations in
 * step, and those callbacks recolour plot backgrounds and outlines. rebuildChart and restackOf
 * discard the root plot and rebuild it for the current layout, and the static ...Of helpers give
 * package code access to the private state.
 */
package com.ib.nia.omed.view.volcurve;

import com.ib.chart.axis.ConstrainedRangeNumberAxis;
import com.ib.chart.plot.scroll.AxisType;
import com.ib.chart.plot.scroll.ScrollableChartPanel;
import com.ib.chart.plot.scroll.ScrollableCombinedRangeXYPlot;
import com.ib.chart.plot.scroll.Util;
import com.ib.jolt.gui.fonts.ConfigurableFontsIf;
import com.ib.jolt.gui.fonts.FontTools;
import com.ib.jolt.util.Destroyables;
import com.ib.nia.omed.ModelContext;
import com.ib.nia.omed.model.PlotController;
import com.ib.nia.omed.model.PlotDataset;
import com.ib.nia.omed.model.control.Control;
import com.ib.nia.omed.model.control.ControlChangeListener;
import com.ib.nia.omed.model.control.ControlListener;
import com.ib.nia.omed.model.control.ControlModel;
import com.ib.nia.omed.model.control.ModelListener;
import com.ib.nia.omed.model.control.PlotControllerListener;
import com.ib.nia.omed.model.control.PlotModelListener;
import com.ib.nia.omed.model.control.SelectionController;
import com.ib.nia.omed.model.control.CrosshairMouseListener;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JSeparator;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CombinedRangeXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.general.DatasetChangeEvent;

/**
 * Panel that displays one or more volatility curves, either together in a single plot
 * or as subplots of a combined plot.
 */
public class VolatilityCurvePanel
        extends ScrollableChartPanel
        implements ControlChangeListener, PlotControllerListener, ControlListener, ModelListener<PlotDataset>, ConfigurableFontsIf {

    /**
     * Property fired by updateLeftOffset, carrying the old and new offsets as ints, whenever the
     * reported left offset changes.
     */
    public static final String LEFT_OFFSET_PROPERTY = "LeftOffset";
    /**
     * Outline drawn around a plot whose data set reports isHighlighted(); see configureOutline.
     */
    private static final Stroke OUTLINE_STROKE = new BasicStroke(2.0f);
    private static final Color OUTLINE_COLOR = Color.red;
    /**
     * Background for a plot whose data set is selected, set in onModelChanged.
     */
    private static final Color DIM_BACKGROUND = new Color(210, 210, 210);
    private static final Color DEFAULT_BACKGROUND = Color.WHITE;
    /**
     * Background for a plot whose data set is the active control, set in onControlChanged.
     */
    private static final Color ACTIVE_BACKGROUND = new Color(235,235,235);

    private static final String STRIKE_LABEL = ModelContext.translate("Strike");
    private static final String STRIKE_PERCENT_LABEL = ModelContext.translate("Strike_Percent");
	private static final String VOLATILITY_LABEL = ModelContext.translate("Volatility");

	/**
	 * Supplies the controller whose settings (combined plots, strike mode, display mode,
	 * crosshair, apply-to-all) drive the layout and styling.
	 */
	private ControlModel	   model = null;
    /**
     * Created once by getChangeListener, so the same instance is added to and removed from
     * controllers.
     */
    private PlotModelListener    changeListener = null;
    private XYPlot             rootPlot = null;
	/**
	 * Created by getRootPlot only for a combined root; restackOf resets it to null, and
	 * getModelPlot, getPlotAt, onControlChanged and onModelChanged read null as the single-plot
	 * layout.
	 */
	private LinkedHashMap<PlotDataset, VolumeCurvePlot> seriesPlots = null;
    /**
     * Data sets of the single layout in insertion order; rebuildChart assigns them dataset indices
     * in this order.
     */
    private LinkedHashSet<PlotDataset> models = null;
    /**
     * Titles joined into the subtitle; as a list it may hold duplicates, and each removal drops
     * only the first equal title.
     */
    private ArrayList<String> seriesTitles = null;
    private TextTitle subtitle = null;
    CrosshairMouseListener mouseHandler = null;
    private CurveEditPopupMenu popupMenu = null;
    /**
     * Last offset reported through LEFT_OFFSET_PROPERTY; starts at 0.
     */
    private int leftOffset;

    /**
     * Constructor for panel.
     * @param	model 		the model that this panel updates
     */
    public VolatilityCurvePanel(ControlModel model) {

        // No chart is passed here; rebuildChart below creates it and installs it with setChart.
        super((JFreeChart)null, false, true, true, true, true);

    	this.model = model;
		// The subtitle and title list must exist before rebuildChart, which adds this subtitle to
		// the new chart and joins these titles.
		this.model.getController().addModelListener(getChangeListener());
		this.model.addListener(this);
		this.seriesTitles = new ArrayList<>();
        this.subtitle = new TextTitle();
        rebuildChart();
		this.mouseHandler = new CrosshairMouseListener(this.model.getController().isCrosshairVisible());
		addChartMouseListener(mouseHandler);
		addMouseMotionListener(mouseHandler);
        // With no layout manager, the volume panels, labels and check boxes that each
        // VolumeCurvePlot contributes are placed by explicit bounds.
        setLayout(null);
        setMinimumDrawWidth(20);
        setMaximumDrawHeight(20);
        setMaximumDrawHeight(10000);
        // Large maximum draw sizes let the chart render at the panel's real size rather than being
        // scaled up from a smaller drawing.
        setMaximumDrawWidth(10000);
        // Runs last so the fonts reach the chart and popup menu built above.
        updateFonts();
    }

	@Override
	public void updateFonts() {
		// Component font goes to the Swing children, the menu font to the popup items, then plot
		// fonts to the root and to each subplot, since in the combined layout the subplots are
		// separate from the root.
		FontTools.updateFontOnComponents(this, com.ib.nia.omed.view.Fonts.getComponentFont(), null, null);
		FontTools.updateFontOnMenuItems(this.getPopupMenu(), com.ib.nia.omed.view.Fonts.menu.getFont( ));
		applyFonts(this.rootPlot);
		if(this.seriesPlots != null) {
			this.seriesPlots.values().forEach(VolatilityCurvePanel::applyPlotFonts);
		}
		this.revalidate();
		this.repaint();
	}
    
	/**
	 * Applies the shared plot font settings, then lets a VolumeCurvePlot update its own fonts as
	 * well.
	 */
	public static void applyFonts(XYPlot plot) {
		com.ib.nia.omed.view.Fonts.applyTo(plot);
		if(plot instanceof VolumeCurvePlot) {
			((VolumeCurvePlot)plot).updateFonts();
		}
	}
	
	@Override
	public String getToolTipText() {
		// A null tooltip stays null so nothing is shown; any other text is passed through the
		// shared tooltip formatter.
		String tt = super.getToolTipText();
		return tt == null ? null : com.ib.nia.omed.view.Fonts.formatToolTip(tt);
	}
    
    /**
     * Removes the set of specified data set series from the plot.
     * @param dataSet the data set series to remove from the panel
     */
    @Override
	public void removeModels(List<PlotDataset> dataSet) {
    	for(PlotDataset set : dataSet) {
    		removeModel(set);
    	}
    }
    
	/**
	 * Removes the specified data set from the plot.
	 */
    @Override
	public void removeModel(PlotDataset dataSet) {
		// Combined layout: the subplot leaves the map, the combined root and the data set's change
		// listeners, and its three Swing components leave the panel; the title and listener
		// cleanup below run even when no subplot was found.
		boolean replot = this.model.getController().isCombinedPlots();
		if(replot) {
			XYPlot plot = this.seriesPlots.get(dataSet);
			if(plot != null) {
				this.seriesPlots.remove(dataSet);
				((CombinedRangeXYPlot)this.getRootPlot()).remove(plot);
				dataSet.removeChangeListener(plot);
				this.remove(((VolumeCurvePlot)plot).getVolumePanel());
				this.remove(((VolumeCurvePlot)plot).getLabel());
				this.remove(((VolumeCurvePlot)plot).getCheckBox());
			}
			// Removes only the first equal title, so two data sets with the same title leave one
			// entry for the survivor.
			this.seriesTitles.remove(dataSet.getDescriptor().getTitle());
			dataSet.removeControlListener((ControlListener)this);
			dataSet.removeModelListener((ModelListener<PlotDataset>)this);
			updateSubtitle();
			return;
        }
        // Single layout: the data set's slot is cleared to null instead of being removed, so other
        // data sets keep their indices and renderers; addModel fills such gaps later.
        replot = this.models.contains(dataSet);
		if(replot) {
			this.models.remove(dataSet);
            int index = this.getRootPlot().indexOf(dataSet);
            if(index >= 0) {
                if(index < this.getRootPlot().getDatasetCount()) {
                    this.getRootPlot().setDataset(index, null);
                }
	            this.seriesTitles.remove(dataSet.getDescriptor().getTitle());
            } else {
				this.seriesTitles.remove(dataSet.getDescriptor().getTitle());
            }
    	} else {
			this.seriesTitles.remove(dataSet.getDescriptor().getTitle());
    	}
		// The panel stops receiving this data set's control and model events in every case.
		dataSet.removeControlListener((ControlListener)this);
		dataSet.removeModelListener((ModelListener<PlotDataset>)this);
		this.updateSubtitle();
	}
	
	/**
	 * Adds the specified data set to the plot.
	 */
    @Override
	public void addModel(PlotDataset dataSet) {
		// The new data set takes the controller's current strike and display modes before it is
		// plotted, so it matches the existing curves.
		dataSet.setStrikeMode(this.model.getController().getStrikeMode());
		dataSet.setDisplayMode(this.model.getController().getDisplayMode());
        boolean replot = this.model.getController().isCombinedPlots();
		int index;
		if(replot) {
            // Combined layout: the new subplot is appended to the combined root, in the same order
            // as its entry in seriesPlots.
            VolumeCurvePlot plot = createSeriesPlot(dataSet);
            this.seriesPlots.put(dataSet, plot);
            ((CombinedRangeXYPlot)this.getRootPlot()).add(plot);
            configureOutline(dataSet, plot);
        } else {
            // The new data set takes the first empty dataset slot, so a slot cleared by an
            // earlier removal is reused and no remaining data set is overwritten.
            index = 0;
            // Example: slots [A, null, C] give index 1; slots [A, B] give index 2, a new slot past
            // the end.
            while(index < this.getRootPlot().getDatasetCount() && this.getRootPlot().getDataset(index) != null) {
                index++;
            }
            this.models.add(dataSet);
            this.getRootPlot().setDataset(index, dataSet);
            // The index also picks the renderer's base marker shape through
            // VolCurvePalette.getShape.
            VolatilityPlot renderer = createRenderer(index);
            dataSet.attachRenderer(renderer, index);
            this.getRootPlot().setRenderer(index, renderer);
            configureOutline(dataSet, this.getRootPlot());
        }

        // createRenderer styles series up to 22 explicitly; for a data set with, say, 30 series,
        // series 23 to 29 get the default paint, the base shape and hidden shapes on the data
        // set's primary renderer.
        if(dataSet.getSeriesCount() > 22) {
            VolatilityPlot thePrimaryRenderer = dataSet.getPrimaryRenderer();

            for(int i = 23, n = dataSet.getSeriesCount(); i < n; i++) {
                thePrimaryRenderer.setSeriesPaint(i, VolCurvePalette.DEFAULT_PAINT, false);
                thePrimaryRenderer.setSeriesShape(i, thePrimaryRenderer.getBaseShape());
                thePrimaryRenderer.setSeriesShapesVisible(i, false);
            }
        }
        // Titles are appended in add order, so the subtitle lists data sets in that order.
        this.seriesTitles.add(dataSet.getDescriptor().getTitle());
		dataSet.addControlListener((ControlListener)this);
		dataSet.addModelListener((ModelListener<PlotDataset>)this);
		this.updateSubtitle();
		// Refresh runs only after renderer, listeners and subtitle are in place.
		dataSet.refresh();
    }
	
	/**
	 * Rebuilds the popup menu to include the chart-specific menu options.
	 */
	@Override
	protected JPopupMenu createPopupMenu(boolean properties, boolean save, boolean print, boolean zoom) {
		// The menu is built once and cached; later calls return the same instance regardless of
		// the flags.
		if(this.popupMenu == null) {
			this.popupMenu = new CurveEditPopupMenu(new SelectionController(this));
			JPopupMenu menu = super.createPopupMenu(properties, save, print, zoom);
			this.popupMenu.add(new JSeparator());
			JMenu chartMenu = new JMenu(ModelContext.translateAlternate("Chart_settings"));
			// getComponents returns a copy, which matters because adding a component to chartMenu
			// removes it from the standard menu during the loop.
			Component[] components = menu.getComponents();
			for(Component component : components) {
				// Every standard menu entry except scroll bars moves into the chart settings
				// submenu.
				if(! (component instanceof JScrollBar)) {
					chartMenu.add(component);
				}
			}
			this.popupMenu.add(chartMenu);
		}
		return this.popupMenu;
	}
	
	@Override
	protected void displayPopupMenu(int x, int y) {
        // Menu fonts are refreshed on each showing, picking up font changes since it was built.
        CurveEditPopupMenu menu = (CurveEditPopupMenu)this.getPopupMenu();
		FontTools.updateFontOnMenuItems(menu, com.ib.nia.omed.view.Fonts.menu.getFont( ));
        // Clearing first keeps a previous selection from carrying over when nothing lies under the
        // click.
        menu.getSelectionController().clearSelection();
		// In apply-to-all mode the selection is every data set shown in the current mode.
		if(this.model.getController().isApplyToAll()) {
			menu.getSelectionController().setSelection(this.getModels().toArray(new PlotDataset[0]));
        } else {
            // In the single layout getPlotAt returns the root, so the selection is its dataset at
            // index 0; in the combined layout a click between subplots selects nothing.
            XYPlot plot = this.getPlotAt(x);
            if(plot != null) {
                menu.getSelectionController().setSelection(new PlotDataset[] {(PlotDataset)plot.getDataset()});
            }
        }
        // Items are updated only after the selection is final, since they depend on it.
        menu.updateItems();
		super.displayPopupMenu(x, y);
	}
	
    /**
     * Returns the root plot for this panel, creating it on first use.
     * <p>
     * When the controller uses combined plots, the root plot is a combined plot that
     * holds one subplot per data set; otherwise it is a single {@link VolumeCurvePlot}
     * showing all data sets.
     * </p>
     * @return			   this panel's root plot
     * @see				   VolumeCurvePlot
     * @see                org.jfree.chart.plot.CombinedRangeXYPlot
     */
    private XYPlot getRootPlot() {
        if(this.rootPlot == null) {
            // The layout is fixed here by isCombinedPlots; changing that setting has no effect
            // until rootPlot is cleared by rebuildChart.
            ConstrainedRangeNumberAxis volatilityAxis = createVolatilityAxis();
            if(this.model.getController().isCombinedPlots()) {
                this.rootPlot = new ScrollableCombinedVolumePlot(this, volatilityAxis);
                // Axis limit suppliers and scroll bars are installed only when ModelContext
                // reports isDirty() at creation; the combined root scrolls only its shared
                // volatility axis.
                if(ModelContext.getInstance().isDirty()) {
                    volatilityAxis.setLimitSupplier(Util.getScrollableRangeBoundsSupplier((ScrollableCombinedRangeXYPlot)this.rootPlot));
                    ((ScrollableCombinedRangeXYPlot)this.rootPlot).installScrollSupport(ScrollBarIcons.INSTANCE, EnumSet.of(AxisType.RANGE));
                }
                // An existing map is kept, so rebuildChart can re-add the earlier subplots to the
                // new combined root.
                if(this.seriesPlots == null) {
                	this.seriesPlots = new LinkedHashMap<>();
                }
            } else {
                // The single root's domain axis is the strike axis, labelled by the current strike
                // mode.
                ConstrainedRangeNumberAxis rangeAxis = this.createRangeAxis(this.getAxisLabel());
                this.rootPlot = new VolumeCurvePlot(rangeAxis, volatilityAxis, null, this);
                if(ModelContext.getInstance().isDirty()) {
                    rangeAxis.setLimitSupplier(Util.getScrollableDomainBoundsSupplier((VolumeCurvePlot)this.rootPlot));
                    volatilityAxis.setLimitSupplier(Util.getScrollableRangeBoundsSupplier((VolumeCurvePlot)this.rootPlot));
                    ((VolumeCurvePlot)this.rootPlot).installScrollSupport(ScrollBarIcons.INSTANCE, EnumSet.of(AxisType.DOMAIN, AxisType.RANGE));
                }
                // Drops components left by earlier plots before adding the root's volume panel,
                // label and check box.
                this.removeAll();
                this.add(((VolumeCurvePlot)this.rootPlot).getVolumePanel());
                this.add(((VolumeCurvePlot)this.rootPlot).getLabel());
                this.add(((VolumeCurvePlot)this.rootPlot).getCheckBox());
				this.configureCrosshairs(this.rootPlot);
                if(this.models == null) {
                    this.models = new LinkedHashSet<>();
                }
                // With a model count of 1 the offset becomes 0, so a property change fires only if
                // an offset was reported earlier.
                this.updateLeftOffset(1, 0);
            }
            // A plain renderer fills index 0 until addModel or rebuildChart installs a
            // VolatilityPlot there.
            this.rootPlot.setRenderer(new XYLineAndShapeRenderer());
            // The volatility label starts hidden; setRangeLabelVisible restores it.
            volatilityAxis.setLabel((String)null);
        }
        return this.rootPlot;
        }
	
	/**
	 * Sets whether the range axis label is drawn.
	 * 
	 * @param visible
	 */
	public void setRangeLabelVisible(boolean visible) {
		// In the combined layout this is the shared volatility axis of all subplots.
		this.getRootPlot().getRangeAxis().setLabel(visible ? VOLATILITY_LABEL : null);
	}
	
	/**
	 * Returns whether the range axis label is drawn.
	 */
	public boolean isRangeLabelVisible() {
		return this.getRootPlot().getRangeAxis().getLabel() != null;
	}
	
	public XYPlot getModelPlot(PlotDataset model) {
		// Single layout returns the root for any data set; combined returns the data set's
		// subplot, or null when it has none.
		return this.seriesPlots == null ? this.getRootPlot() : this.seriesPlots.get(model);
	}
	
	/**
	 * Single layout: the root covers every x.
	 */
	public XYPlot getPlotAt(int x) {
        if(this.seriesPlots == null) {
            return this.getRootPlot();
        }
        if(this.seriesPlots.size() > 0) {
            ArrayList<VolumeCurvePlot> subplots = new ArrayList<>();
            subplots.addAll(this.seriesPlots.values());
            for(VolumeCurvePlot plot : subplots) {
                Point position = plot.getHorizontalBounds();
                // The bounds point holds the left edge in x and the right edge in y, both
                // inclusive: with (100, 250), x = 250 matches and x = 251 does not; the first
                // match in insertion order wins.
                if(position.x <= x && position.y >= x) {
                    return plot;
                }
            }
        }
        return null;
    }
	
    /**
     * Creates an auto-ranging axis with the given label.  All axis
     * lines are given the color of the foreground of this panel.
     * @param		label the label to use
     * @return		the new axis
     */
    private ConstrainedRangeNumberAxis createRangeAxis(String label) {
		// Axis colours follow the panel's foreground at creation time only.
		ConstrainedRangeNumberAxis newAxis = new ConstrainedRangeNumberAxis(label);
		newAxis.setAxisLinePaint(this.getForeground());
		newAxis.setLabelPaint(this.getForeground());
		newAxis.setTickLabelPaint(this.getForeground());
		newAxis.setTickMarkPaint(this.getForeground());
		// Zero is not forced into the range, so strikes from 90 to 110 fill the axis.
		newAxis.setAutoRangeIncludesZero(false);
		newAxis.setAutoRangeStickyZero(false);
		newAxis.setAutoRange(true);
        return newAxis;
    }
    
    /**
     * Creates an axis for the volatility.
     */
    private ConstrainedRangeNumberAxis createVolatilityAxis() {
        ConstrainedRangeNumberAxis axis = new ConstrainedRangeNumberAxis(VOLATILITY_LABEL);
        axis.setAxisLinePaint(this.getForeground());
        axis.setLabelPaint(this.getForeground());
        axis.setTickLabelPaint(this.getForeground());
        axis.setTickMarkPaint(this.getForeground());
        axis.setAutoRangeIncludesZero(false);
        axis.setAutoRangeStickyZero(false);
        axis.setAutoRange(true);
        // Margins are fractions of the data range: volatilities from 0.20 to 0.30 add 0.002 each
        // side, giving 0.198 to 0.302.
        axis.setUpperMargin(.02);
        axis.setLowerMargin(.02);
        return axis;
    }
    
    /**
     * Rebuilds this panel's visualization.
     */
    private void rebuildChart() {
		// The old root is destroyed if it supports that, and nulling it makes getRootPlot build a
		// root for the current layout.
		Destroyables.destroyIfPossible(this.rootPlot);
		this.rootPlot = null;
        JFreeChart newChart = new JFreeChart(null, JFreeChart.DEFAULT_TITLE_FONT, this.getRootPlot(), false);
        newChart.setBackgroundPaint(getBackground());
        // The same subtitle object is reused, so its text survives the rebuild.
        newChart.addSubtitle(this.subtitle);
        setChart(newChart);
        // Combined: existing subplots are re-added to the new root in map order and refreshed.
        if(this.model.getController().isCombinedPlots()) {
        CombinedRangeXYPlot combined = (CombinedRangeXYPlot)this.getRootPlot();
        for(Map.Entry<PlotDataset, VolumeCurvePlot> entry : this.seriesPlots.entrySet()) {
            PlotDataset model = entry.getKey();
            combined.add(entry.getValue());
            model.refresh();
        }
        } else {
			// Single: data sets are reattached at consecutive indices from 0 with fresh renderers,
			// which closes gaps left by removals.
			VolumeCurvePlot plot = (VolumeCurvePlot)this.getRootPlot();
			int index = 0;
			for(PlotDataset model : this.models) {
				plot.setDataset(index, model);
				VolatilityPlot renderer = createRenderer(index);
				model.attachRenderer(renderer, index);
				plot.setRenderer(index, renderer);
				plot.setDataset(index, model);
				model.refresh();
				index++;
			}
        }
    }
    
	/**
	 * Generates and updates the subtitle used to reflect changes to
	 * plotted data sets' titles.
	 */
    public String updateSubtitle() {
        StringBuilder nameBuilder = new StringBuilder();
        String titlesList = "";
        // Example: titles A and B build "A / B / ", and trimming the last three characters gives
        // "A / B"; with no titles the subtitle becomes empty.
        if(this.seriesTitles.size() > 0) {
            for(String title : this.seriesTitles) {
                nameBuilder.append(title).append(" / ");
            }
            nameBuilder.setLength(nameBuilder.length() - 3);
            titlesList = nameBuilder.toString();
        }
        this.subtitle.setText(titlesList);
        return titlesList;
    }
    
    /**
     * Creates a secondary plot instance for the specified data set 
     * and returns it.
     * @param 		model the data set to plot
     * @return		the secondary subplot
     */
    private VolumeCurvePlot createSeriesPlot(PlotDataset model) {
		ConstrainedRangeNumberAxis rangeAxis = this.createRangeAxis(getAxisLabel());
        // The subplot gets its own strike axis but no volatility axis, which the combined root
        // supplies.
        VolumeCurvePlot plot = new VolumeCurvePlot(rangeAxis, null, createRenderer(0), this);
        if(ModelContext.getInstance().isDirty()) {
            rangeAxis.setLimitSupplier(Util.getScrollableDomainBoundsSupplier(plot));
            // Subplots scroll only their strike axis; the shared volatility axis scrolls on the
            // combined root.
            plot.installScrollSupport(ScrollBarIcons.INSTANCE, EnumSet.of(AxisType.DOMAIN));
        }
        // These components are removed again by removeModel.
        this.add(plot.getVolumePanel());
        this.add(plot.getLabel());
        this.add(plot.getCheckBox());
        // Every subplot uses the index-0 renderer style, including the special shapes for series
        // 10 and 20.
        VolatilityPlot renderer = (VolatilityPlot)plot.getRenderer();
        model.attachRenderer(renderer, 0);
        plot.setRenderer(renderer);
        plot.setDataset(model);
        this.configureCrosshairs(plot);
        return plot;
    }

	private void configureCrosshairs(XYPlot plot) {
        plot.setDomainCrosshairPaint(Color.BLACK);
        plot.setRangeCrosshairPaint(Color.BLACK);
		// Only the domain crosshair follows the controller setting; it locks onto data points
		// while the range crosshair follows the mouse.
		plot.setDomainCrosshairVisible(this.model.getController().isCrosshairVisible());
		plot.setDomainCrosshairLockedOnData(true);
		plot.setRangeCrosshairLockedOnData(false);
	}
    /**
     * Creates and returns a renderer instance for the 
     * data set having the specified index within the plot.
     * @param 	index the index belonging to a specific data set
     * @return	the renderer instance for the data set
     */
    private VolatilityPlot createRenderer(int index) {
        // Each renderer gets its own tooltip generator bound to the model.
        VolatilityTooltipGenerator tooltipGenerator = new VolatilityTooltipGenerator(this.model);
        VolatilityPlot vPlot = new VolatilityPlot(this.model);
        vPlot.setBaseShape(VolCurvePalette.getShape(index));
        // With auto-population off, a series without an explicit shape uses the base shape set
        // just above.
        vPlot.setAutoPopulateSeriesShape(false);
        vPlot.setBasePaint(VolCurvePalette.DEFAULT_PAINT, false);
        vPlot.setBaseFillPaint(VolCurvePalette.DEFAULT_PAINT, false);
        vPlot.setBaseOutlinePaint(VolCurvePalette.DEFAULT_PAINT, false);
        vPlot.setBaseLinesVisible(true);
        // Series 0 to 21 take palette colours by series number.
        for(int x = 0; x < 22; x++) {
            vPlot.setSeriesPaint(x, VolCurvePalette.getSeriesColor(x), false);
        }
        // Only the renderer at index 0 gets the special shapes for series 10 and 20.
        if(index == 0) {
            vPlot.setSeriesShape(20, VolCurvePalette.SERIES_20_SHAPE, false);
            vPlot.setSeriesShape(10, VolCurvePalette.SERIES_10_SHAPE, false);
        }
        // Series 2 to 21 draw markers only; series 0, 1 and 22 keep the base lines.
        for(int h = 2; h <= 11; h++) {
            vPlot.setSeriesLinesVisible(h, false);
        }
        for(int h = 12; h <= 21; h++) {
            vPlot.setSeriesLinesVisible(h, false);
        }
        // Series 0 is a bare line, and series 22 is a default-coloured line without markers.
        vPlot.setSeriesShapesVisible(0, false);
        vPlot.setSeriesPaint(22, VolCurvePalette.DEFAULT_PAINT, false);
        vPlot.setSeriesShapesVisible(22, false);
        // Series 5, 6, 15 and 16 draw hollow markers.
        vPlot.setSeriesShapesFilled(16, false);
        vPlot.setSeriesShapesFilled(15, false);
        vPlot.setSeriesShapesFilled(6, false);
        vPlot.setSeriesShapesFilled(5, false);
        vPlot.setBaseToolTipGenerator(tooltipGenerator);
        return vPlot;
    }
    
    public void notifyDatasetChanged() {
    	// An event with a null dataset makes the root plot redraw; the root already exists, since
    	// the constructor builds it.
    	this.rootPlot.datasetChanged(new DatasetChangeEvent(this.rootPlot, null));
    }
    
    private String getAxisLabel() {
    	String rv = null;
    	// PERCENT strike mode gets the percent label; every other mode gets the plain strike
    	// label.
    	switch(this.model.getController().getStrikeMode()) {
    	case PERCENT:
    		rv = STRIKE_PERCENT_LABEL;
    		break;
    	default:
    		rv = STRIKE_LABEL;
    	}
    	return rv;
    }
    
    /**
     * Returns a new list, so callers may change it; in the combined layout the order is subplot
     * order.
     */
    public List<PlotDataset> getModels() {
    	List<PlotDataset> list = new ArrayList<>();
    	if(this.model.getController().isCombinedPlots()) {
    		list.addAll(this.seriesPlots.keySet());
    	}
    	else {
    		list.addAll(this.models);
    	}
    	return list;
    }
    
    public int getModelCount() {
    	return this.model.getController().isCombinedPlots() ? this.seriesPlots.size() : this.models.size();
    }
    
	/**
	 * Lazy creation returns the same listener every time, so removing it from an old controller
	 * matches what was added.
	 */
	private PlotModelListener getChangeListener() {
		if(changeListener == null) {
			changeListener = new VolatilityCurveListener(this);
		}
		return changeListener;
	}
	
	@Override
	public void onControllerChanged(PlotController old, PlotController controller) {
		// The listener moves to the new controller before copyFrom is handed it.
		old.removeModelListener(this.getChangeListener());
		controller.addModelListener(this.getChangeListener());
		controller.copyFrom(old, this.getChangeListener());
	}

	@Override
	public void onControlChanged(Control control, boolean active) {
		// The control is cast to PlotDataset; in the combined layout only its subplot changes, in
		// the single layout the whole root.
		PlotDataset model = (PlotDataset)control;
		XYPlot plot = this.getRootPlot();
		if(this.seriesPlots != null) {
			plot = this.seriesPlots.get(model);
		}
		// This and onModelChanged set the same background, so whichever runs last decides the
		// colour.
		if(active) {
			plot.setBackgroundPaint(ACTIVE_BACKGROUND);
		} else {
			plot.setBackgroundPaint(DEFAULT_BACKGROUND);
		}
		this.revalidate();
		this.repaint();
	}

	@Override
	public void onModelChanged(PlotDataset model, boolean selected) {
		XYPlot plot = this.getRootPlot();
		if(this.seriesPlots != null) {
			plot = this.seriesPlots.get(model);
		}
		if(selected) {
			// Selection dims the plot, and the outline is refreshed to match the data set's
			// highlight state.
			plot.setBackgroundPaint(DIM_BACKGROUND);
		} else {
			plot.setBackgroundPaint(DEFAULT_BACKGROUND);
		}
		configureOutline(model, plot);
		this.revalidate();
		this.repaint();
	}

	private void configureOutline(PlotDataset model, XYPlot plot) {
		if(model.isHighlighted()) {
			plot.setOutlinePaint(OUTLINE_COLOR);
			plot.setOutlineStroke(OUTLINE_STROKE);
			plot.setOutlineVisible(true);
		} else {
			plot.setOutlineVisible(false);
		}
	}

	@Override
	public void setAnchor(Point2D anchor) {
		super.setAnchor(anchor);
	}
	
	private void updateLeftOffset(int modelCount, int offset) {
		// Example: three models in the combined layout with offset 40 report 40; one model or the
		// single layout reports 0.
		int left = 0;
		if(modelCount > 1) {
			if(this.model.getController().isCombinedPlots()) {
				left = offset;
			}
		}
		// The change fires only on a real change, before the field takes the new value.
		if(this.leftOffset != left) {
			this.firePropertyChange(LEFT_OFFSET_PROPERTY, this.leftOffset, left);
			this.leftOffset = left;
		}
	}

	/**
	 * Package-level hooks into private members; they add no checks, so callers keep seriesPlots,
	 * models and the root plot consistent.
	 */
	static void updateLeftOffsetOf(VolatilityCurvePanel target, int modelCount, int offset) {
		target.updateLeftOffset(modelCount, offset);
	}

	/**
	 * Replaces the set and returns it; the root plot's datasets are not changed to match.
	 */
	static LinkedHashSet setModelsOf(VolatilityCurvePanel target, LinkedHashSet models) {
		return target.models = models;
	}

	static LinkedHashMap getSeriesPlotsOf(VolatilityCurvePanel target) {
		return target.seriesPlots;
	}

	static LinkedHashSet getModelsOf(VolatilityCurvePanel target) {
		return target.models;
	}

	/**
	 * Replaces the map and returns it; the combined root's subplots are not changed to match.
	 */
	static LinkedHashMap setSeriesPlotsOf(VolatilityCurvePanel target, LinkedHashMap seriesPlots) {
		return target.seriesPlots = seriesPlots;
	}

	static VolumeCurvePlot createSeriesPlotOf(VolatilityCurvePanel target, PlotDataset model) {
		return target.createSeriesPlot(model);
	}

	static void rebuildChartOf(VolatilityCurvePanel target) {
		target.rebuildChart();
	}

	/** The view's curves leave the old layout's plots and are added again to the layout of the new stack mode. */
	static void restackOf(VolatilityCurvePanel target) {
		// Curves come from the ControlModel, not the panel's own lists; their listeners are
		// removed first so addModel, which registers them again, starts from none.
		List<PlotDataset> curves = target.model.getModels();
		for (PlotDataset curve : curves) {
			curve.removeControlListener((ControlListener)target);
			curve.removeModelListener((ModelListener<PlotDataset>)target);
		}
		if (target.models != null) {
			target.models.clear();
		}
		// Null lets getRootPlot create a fresh map for a combined layout and leaves null for a
		// single layout, as the other methods expect.
		target.seriesPlots = null;
		// Titles are cleared because addModel appends each one again.
		target.seriesTitles.clear();
		// Drops the old plots' Swing components before the new root adds its own.
		target.removeAll();
		// With empty collections this builds only the new root; the curves are then added one by
		// one in ControlModel order.
		target.rebuildChart();
		curves.forEach(target::addModel);
	}

	static String getAxisLabelOf(VolatilityCurvePanel target) {
		return target.getAxisLabel();
	}

	static XYPlot getRootPlotOf(VolatilityCurvePanel target) {
		return target.getRootPlot();
	}

	static ControlModel getModelOf(VolatilityCurvePanel target) {
		return target.model;
	}

	/**
	 * Adapter for the method reference in updateFonts, applying fonts to each subplot.
	 */
	private static void applyPlotFonts(VolumeCurvePlot plot) {
		VolatilityCurvePanel.applyFonts(plot);
	}

}
