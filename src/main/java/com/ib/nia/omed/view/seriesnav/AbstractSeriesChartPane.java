/*
 * Pairs a SeriesTableModel with a JFreeChart plot of its data. The constructor creates the model
 * through createModel, registers it with ControlSettings and listens to it. The Swing parts are
 * built lazily in addNotify, since they call subclass hooks. Every table edit fires a dataset
 * change on the plot and then calls onInterestChanged. destroy undoes the registration and the
 * listener, so every dropped pane must be destroyed.
 */
package com.ib.nia.omed.view.seriesnav;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;

import com.ib.jolt.gui.fonts.ConfigurableFontsIf;
import com.ib.nia.omed.ModelContext;
import com.ib.nia.omed.model.SeriesTableModel;
import com.ib.nia.omed.model.control.ControlSettings;
import com.ib.nia.omed.view.Fonts;
import com.ib.nia.refstore.RefData;

/**
 * Base of the series navigator's chart panes: the table of a series with a "select" box on the
 * left, its chart on the right, in a split pane that gives the table its resize weight. The table model is registered in the navigator's
 * settings under the series key; each edit of it redraws the chart and is handed on.
 * Its guard stays at 0, so isActive() is true and isBypassed() false: the panes take their plain path.
 */
public abstract class AbstractSeriesChartPane<S, M extends SeriesTableModel<S, V>, V> extends JPanel implements ConfigurableFontsIf {
	private static final long serialVersionUID = 1L;

	/** Outlines a pane whose edits are not applied yet. */
	public static final Color ACCENT_COLOR = new Color(255, 140, 0);

	private static int s_guard;

	/**
	 * Read only in build, so a subclass must set it before the pane is first shown.
	 */
	protected double resizeWeight = 0.5;
	final JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

	private final String title;
	private final S series;
	private final RefData refData;
	private final M seriesModel;
	private final XYToolTipGenerator toolTipGenerator = new StandardXYToolTipGenerator();
	private final JCheckBox selectBox = new JCheckBox(ModelContext.translate("Select"));
	/**
	 * Kept in a field so destroy removes the same listener instance that was added.
	 */
	private final TableModelListener modelListener = this::onModelChanged;
	private JPanel sidePanel;
	private XYPlot plot;

	protected AbstractSeriesChartPane(String title, S series, RefData refData) {
		super(new BorderLayout());
		this.title = title;
		this.series = series;
		this.refData = refData;
		// createModel runs inside this constructor, before the subclass' own fields are assigned,
		// so it may rely only on its argument.
		this.seriesModel = createModel(series);
		ControlSettings.getInstance().getModels().register(seriesModel);
		seriesModel.addTableModelListener(modelListener);
		// The box starts from the selection stored under the model's key. Clicks on it go to
		// onSelectionChanged.
		selectBox.setSelected(ControlSettings.getInstance().isSelected(seriesModel.getKey()));
		selectBox.addActionListener(e -> onSelectionChanged(selectBox.isSelected()));
	}

	public static boolean isActive() {
		return s_guard == 0;
	}

	public static boolean isBypassed() {
		return s_guard != 0;
	}

	protected abstract M createModel(S series);

	protected abstract void onSelectionChanged(boolean selected);

	protected abstract void onInterestChanged(S series);

	/** The name of the main series on the chart. */
	protected abstract String getSeriesKey();

	protected abstract XYItemRenderer getRenderer();

	/** The datasets drawn beside the main series. */
	protected abstract List<SeriesEntry> createSeries();

	protected abstract TableCellRenderer getCellRenderer();

	protected abstract JComponent createScrollPane();

	public M getSeriesModel() {
		return seriesModel;
	}

	public RefData getRefData() {
		return refData;
	}

	protected XYToolTipGenerator getToolTipGenerator() {
		return toolTipGenerator;
	}

	/** Builds the pane when it is first shown: the subclass' fields are set by then. */
	@Override
	public void addNotify() {
		// plot is null only before the first build, so removing and re-adding the pane never
		// builds it twice.
		if (plot == null) {
			build();
		}
		super.addNotify();
	}

	private void build() {
		plot = new XYPlot(null, new NumberAxis(ModelContext.translate("Days")), new NumberAxis(getSeriesKey()), getRenderer());
		// Dataset 0 is always the main series, so an entry from createSeries with index 0 would
		// replace it.
		plot.setDataset(0, seriesModel.getSeriesData());
		for (SeriesEntry entry : createSeries()) {
			plot.setDataset(entry.getIndex(), entry.getDataset());
			plot.setRenderer(entry.getIndex(), entry.getRenderer());
		}
		Fonts.applyTo(plot);
		ChartPanel chartPanel = new ChartPanel(new JFreeChart(title, JFreeChart.DEFAULT_TITLE_FONT, plot, false));
		SizeLimitedPanel chartSide = new SizeLimitedPanel(this, new BorderLayout());
		chartSide.add(chartPanel, BorderLayout.CENTER);

		JComponent scrollPane = createScrollPane();
		// getTable calls createScrollPane again, so this relies on createScrollPane returning the
		// same component on every call.
		JTable table = getTable(this);
		// The default renderer is replaced only when there is a table and the subclass supplies a
		// renderer; otherwise the table keeps its own.
		if (table != null && getCellRenderer() != null) {
			table.setDefaultRenderer(Object.class, getCellRenderer());
		}
		sidePanel = new JPanel(new BorderLayout()) {
			private static final long serialVersionUID = 1L;

			/** The table side keeps the size its scroll pane asks for. */
			@Override
			public java.awt.Dimension getMinimumSize() {
				return getPreferredSize();
			}
		};
		sidePanel.add(selectBox, BorderLayout.NORTH);
		if (scrollPane != null) {
			sidePanel.add(scrollPane, BorderLayout.CENTER);
		}
		splitPane.setLeftComponent(sidePanel);
		splitPane.setRightComponent(chartSide);
		// With the default weight of 0.5, extra width is split evenly between the table side and
		// the chart.
		splitPane.setResizeWeight(resizeWeight);
		add(splitPane, BorderLayout.CENTER);
	}

	private void onModelChanged(TableModelEvent e) {
		if (plot != null) {
			// Edits made before build only reach onInterestChanged. After build they also redraw
			// the plot from dataset 0.
			plot.datasetChanged(new org.jfree.data.general.DatasetChangeEvent(this, plot.getDataset()));
		}
		onInterestChanged(series);
	}

	@Override
	public void updateFonts() {
		selectBox.setFont(Fonts.getComponentFont());
		// Before build there is no plot to restyle.
		if (plot != null) {
			Fonts.applyTo(plot);
		}
		revalidate();
		repaint();
	}

	public void destroy() {
		seriesModel.removeTableModelListener(modelListener);
		ControlSettings.getInstance().getModels().unregister(seriesModel);
	}

	/** The table in the pane's scroll pane, or null. */
	static JTable getTable(AbstractSeriesChartPane<?, ?, ?> owner) {
		JComponent scrollPane = owner.createScrollPane();
		// Only a JScrollPane whose viewport shows a JTable counts; any other component, or null,
		// gives null.
		if (scrollPane instanceof JScrollPane && ((JScrollPane) scrollPane).getViewport().getView() instanceof JTable) {
			return (JTable) ((JScrollPane) scrollPane).getViewport().getView();
		}
		return null;
	}

	static JComponent getSidePanel(AbstractSeriesChartPane<?, ?, ?> owner) {
		return owner.sidePanel;
	}
}
