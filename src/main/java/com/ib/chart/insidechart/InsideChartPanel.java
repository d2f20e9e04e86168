/*
 * Lays a chart beside a details table so that the chart's category rows line up with the table's
 * rows. The constructor builds a horizontal split pane, with the legend header and chart view on
 * the left and the details table on the right. In primary mode it also hooks listeners onto the
 * table, its model, selection, focus, viewport and the font registry. alignWithTable pads
 * whichever side sits higher using two black spacer panels. layoutAxes reserves fixed axis space
 * on the plot and sizes a hidden bottom panel to match, so both sides share the same top and
 * bottom margins. setColumns and refresh push changes into the plot and legend, and destroy
 * releases the font registration.
 */
package com.ib.chart.insidechart;

import feature.font.FontType;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import jclient.ClientSession;
import jclient.FontChangeListener;

import jcolumn.Column;

import veldaren.plaf.JtsSplitPaneUI;
import veldaren.plaf.SplitPaneDivider;

import jutils.AppUtils;

import org.jfree.chart.axis.AxisSpace;

import scanner.sidecar.SidecarPanel;

import trader.common.ComponentUtils;

public class InsideChartPanel extends JPanel implements SidecarPanel {

    /**
     * Tick font size below which layoutAxes hides the plot's axis labels outside secondary mode.
     */
    private static final int MIN_TICK_FONT_SIZE = 9;
    /**
     * Minimum width in pixels given to the split pane's left, chart-holding component.
     */
    private static final int LEFT_MIN_WIDTH = 50;
    /**
     * Shared label used only for measuring: alignWithTable sets its font to the chart label font
     * and reads its preferred height as the height of one text line.
     */
    private static final JLabel sizingLabel = new JLabel(" ");

    private final JTable table;
    private final ChartView chartView;
    private final JSplitPane splitPane;
    private final JPanel headerPanel;
    /**
     * Black strip under the details table, hidden at first; layoutAxes sets its height to the
     * chart's bottom axis space and setChartVisible shows it when there is data, so the table side
     * gives up the same height at the bottom as the chart.
     */
    private JComponent bottomPanel;
    private ColumnLegend legend;

    /**
     * Both spacers start at zero height; alignWithTable grows one of them to push the higher side
     * down until chart rows and table rows line up.
     */
    private final JPanel topSpacer;
    private final JPanel bottomSpacer;

    public JTable getTable() {
        return table;
    }

    public ChartView getChartView() {
        return chartView;
    }

    public ColumnLegend getLegend() {
        return legend;
    }

    /**
     * Constructor
     */
    public InsideChartPanel(ChartView chartView, Container detailsTable, JTable table) {
        setLayout(new BorderLayout());
        this.table = table;

        topSpacer = new JPanel();
        topSpacer.setBackground(Color.BLACK);
        bottomSpacer = new JPanel();
        bottomSpacer.setBackground(Color.BLACK);
        topSpacer.setPreferredSize(new Dimension(0, 0));
        bottomSpacer.setPreferredSize(new Dimension(0, 0));

        JPanel leftPanel = new JPanel(new BorderLayout());
        leftPanel.setBackground(Color.BLACK);
        leftPanel.add(headerPanel = buildHeader(), BorderLayout.NORTH);
        // Read once; the listeners and the initial axis layout are installed only in primary mode.
        boolean always = TablePlot.isPrimaryMode();
        leftPanel.add(chartView, BorderLayout.CENTER);

        JPanel rightPanel = new JPanel(new BorderLayout());
        rightPanel.add(bottomSpacer, BorderLayout.NORTH);
        rightPanel.add(detailsTable, BorderLayout.CENTER);

        bottomPanel = new JPanel();
        bottomPanel.setBackground(Color.BLACK);
        bottomPanel.setPreferredSize(new Dimension(0, 20));
        bottomPanel.setVisible(false);
        rightPanel.add(bottomPanel, BorderLayout.SOUTH);

        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, rightPanel);
        splitPane.getLeftComponent().setMinimumSize(new Dimension(LEFT_MIN_WIDTH, 0));
        splitPane.setOneTouchExpandable(false);
        splitPane.setDividerSize(3);
        splitPane.setBackground(Color.BLACK);
        add(splitPane, BorderLayout.CENTER);
        this.chartView = chartView;

        setBackground(Color.BLACK);
        // Null when the table is not inside a viewport; the scroll listener is then skipped, and
        // it is also skipped when the viewport lies outside the details container.
        JViewport viewport = (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, table);
        if (always) {
            if (viewport != null) {
                if (detailsTable.isAncestorOf(viewport)) {
                    viewport.addChangeListener(new ViewportListener(this));
                }
            }
            table.getModel().addTableModelListener(new TableModelHandler(this));
            // Must follow the assignments of bottomPanel, splitPane and chartView above, since
            // layoutAxes reads all three.
            layoutAxes();
            // fontListener is already set here because field initializers run before the
            // constructor body; destroy removes this registration.
            ClientSession.instance().fontRegistry().addFontListener(FontType.MOSAIC_SCANNER, fontListener);
            table.getSelectionModel().addListSelectionListener(new SelectionHandler(this));
            table.addFocusListener(new FocusHandler(this));
        }

        // The cast requires the split pane to use JtsSplitPaneUI; the divider is drawn as a
        // one-pixel dark gray line.
        SplitPaneDivider divider = (SplitPaneDivider) ((JtsSplitPaneUI) splitPane.getUI()).getDivider();
        divider.setStroke(new BasicStroke(1.0f));
        divider.setLineColor(Color.DARK_GRAY);

        if (!always) {
            AppUtils.trace("oNtDob");
        }
    }

    private final FontChangeListener fontListener = new FontListener(this);

    @Override
    public void destroy() {
        // Undoes the font registration made in the constructor so the registry stops notifying
        // this panel.
        ClientSession.instance().fontRegistry().removeFontListener(FontType.MOSAIC_SCANNER, fontListener);
    }

    @Override
    public void alignWithTable() {
        // Outside secondary mode the offset compares the top of the table's viewport with the top
        // of the chart view, both in this panel's coordinates, and gives up if either cannot be
        // located.
        boolean always = TablePlot.isSecondaryMode();
        JViewport viewport = (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, table);
        if (!always) {
            if (viewport == null) {
                return;
            }
        }
        Point detailsTableLocation = ComponentUtils.computeLocationInContainer(viewport, this);
        Point chart = detailsTableLocation;
        if (!always) {
            if (detailsTableLocation == null) {
                return;
            }
            chart = ComponentUtils.computeLocationInContainer(chartView, this);
            if (chart == null) {
                return;
            }
            sizingLabel.setFont(ChartFonts.labelFont());
        }
        // Subtracting the current top spacer and adding the current bottom spacer cancels the
        // padding already applied, so repeated calls settle on the same sizes; e.g. chart at y 20,
        // viewport at y 50, line height 16 and no spacers gives -14, so the top spacer becomes 14,
        // and the next call again yields -14.
        int offset = chart.y - detailsTableLocation.y + sizingLabel.getPreferredSize().height - topSpacer.getHeight()
                + bottomSpacer.getHeight();

        if (!always) {
            // A positive offset means the chart rows sit lower than the table rows, so the table
            // side is pushed down by the bottom spacer and the top spacer is cleared.
            if (offset > 0) {
                topSpacer.setPreferredSize(new Dimension(0, 0));
                topSpacer.setMinimumSize(new Dimension(0, 0));
                bottomSpacer.setPreferredSize(new Dimension(0, offset));
                bottomSpacer.setMinimumSize(new Dimension(0, offset));
                if (!always) {
                    // Invalidating the parents lets the next validation pick up the new preferred
                    // sizes.
                    topSpacer.getParent().invalidate();
                    bottomSpacer.getParent().invalidate();
                }
                return;
            }
            
            // A zero or negative offset pushes the chart side down by its magnitude instead.
            topSpacer.setPreferredSize(new Dimension(0, -offset));
            topSpacer.setMinimumSize(new Dimension(0, -offset));
            bottomSpacer.setPreferredSize(new Dimension(0, 0));
        }
        bottomSpacer.setMinimumSize(new Dimension(0, 0));
        topSpacer.getParent().invalidate();
        bottomSpacer.getParent().invalidate();
    }

    /**
     * Also assigns the legend field; topSpacer must already exist, which is why the constructor
     * creates both spacers before calling this.
     */
    private JPanel buildHeader() {
        JPanel result = new JPanel(new BorderLayout());
        result.add(topSpacer, BorderLayout.NORTH);
        result.add(legend = new ColumnLegend(this), BorderLayout.CENTER);
        // Outside padding...
        result.setBorder(new EmptyBorder(0, 5, 0, 0));
        result.setBackground(Color.BLACK);
        return result;
    }

    /**
     * Returns the split pane.
     *
     * @return the split pane.
     */
    @Override
    public JSplitPane getSplitPane() {
        return splitPane;
    }

    /**
     * Toggles chart visibility.
     *
     * @param show if set, the chart is visible, otherwise the chart is hidden.
     */
    @Override
    public void setChartVisible(boolean show) {
        // Outside secondary mode the bottom panel, and the second range axis when at least two
        // exist, are shown only when the plot has data.
        boolean always = TablePlot.isSecondaryMode();
        chartView.setVisible(show);
        headerPanel.setVisible(show);
        topSpacer.setVisible(show);
        bottomSpacer.setVisible(show);

        TablePlot plot = (TablePlot) chartView.getChart().getPlot();
        // If data without rows, set not visible...
        bottomPanel.setVisible(AppUtils.isEmpty(plot.getData()) == always);
        if (always || plot.getRangeAxisCount() > 1) {
            plot.getRangeAxis(1).setVisible(AppUtils.isEmpty(plot.getData()) == always);
        }

        SplitPaneDivider divider = (SplitPaneDivider) ((JtsSplitPaneUI) splitPane.getUI()).getDivider();
        // Show/hide divider...
        divider.setVisible(show);
        if (always) {
            return;
        }
        // Hiding the chart moves the divider to the far left so the details table takes the full
        // width; showing it again does not restore the earlier divider position.
        if (!show) {
            splitPane.setDividerLocation(0);
        }
        // Axis spaces depend on data and visibility, so they are recomputed before this panel is
        // revalidated.
        layoutAxes();
        invalidate();
        validate();
    }

    /**
     * Layout axes
     */
    protected void layoutAxes() {
        // Axis labels are shown only when the first range axis's tick font is at least
        // MIN_TICK_FONT_SIZE, so a size 8 font hides them.
        TablePlot plot = (TablePlot) chartView.getChart().getPlot();

        boolean always = TablePlot.isSecondaryMode();
        // Small font...
        for (int axis = 0; axis < plot.getRangeAxisCount(); axis++) {
            plot.getRangeAxis(axis).setTickLabelFont(ChartFonts.tickFont());
            if (always) {
                break;
            }
        }
        if (always) {
            plot.setAxisLabelsVisible(plot.getRangeAxisCount() > 0);
        } else if (plot.getRangeAxis(0).getTickLabelFont().getSize() < MIN_TICK_FONT_SIZE) {
            plot.setAxisLabelsVisible(false);
        } else {
            plot.setAxisLabelsVisible(true);
        }

        // Offset...
        AxisSpace domainFixedSpace = new AxisSpace();
        AxisSpace topFixedSpace = new AxisSpace();

        // Minimum font frame
        JLabel label = new JLabel("ABCDEFG");
        // The width of this seven-letter sample in the label font is the left space reserved for
        // row labels while the domain axis is visible.
        label.setFont(ChartFonts.labelFont());

        // Horizontal space for principal Y axis...
        if (always || !plot.getDomainAxis().isVisible()) {
            // Default left insets
            domainFixedSpace.setLeft(5);
        } else {
            domainFixedSpace.setLeft(label.getPreferredSize().width);
        }

        // Vertical space for the range axis labels and the bottom panel...
        boolean test = plot.getRangeAxis(0).isVisible();
        // Outside secondary mode the top space is one text line when the first range axis is
        // visible, and the bottom space is one line plus 5 pixels only when the plot has data; a
        // 16-pixel line gives top 16 and bottom 21.
        if (!always) {
            if (test) {
                topFixedSpace.setTop(label.getPreferredSize().height);
            }
            test = AppUtils.isEmpty(plot.getData());
        }
        if (!test) {
            topFixedSpace.setBottom(label.getPreferredSize().height + 5);
        }
        // Keeping the bottom panel as tall as the chart's bottom space makes both sides of the
        // split end at the same height.
        bottomPanel.setPreferredSize(new Dimension(0, (int) topFixedSpace.getBottom()));

        // The divider's offset is then the top space plus 10, e.g. 26 for a 16-pixel top space.
        plot.setFixedRangeAxisSpace(topFixedSpace);
        plot.setFixedDomainAxisSpace(domainFixedSpace);
        ((SplitPaneDivider) ((JtsSplitPaneUI) splitPane.getUI()).getDivider())
                .setOffset((int) ((TablePlot) chartView.getChart().getPlot()).getFixedRangeAxisSpace().getTop() + 10);
    }

    @Override
    public void setColumns(Column mainPlotColumn, List<Column> auxPlotColumns) {
        ((TablePlot) chartView.getChart().getPlot()).setMainColumn(mainPlotColumn);
        ((TablePlot) chartView.getChart().getPlot()).setAuxColumns(auxPlotColumns);
        // Plot and legend receive the same columns; the legend is rebuilt before relayout, and
        // refresh then reloads plot data and repaints.
        legend.setMainColumn(mainPlotColumn);
        legend.setAuxColumns(auxPlotColumns);
        legend.rebuild();
        legend.relayout();
        refresh();
    }

    /**
     * Refresh property changed.
     */
    @Override
    public void refresh() {
        ((TablePlot) chartView.getChart().getPlot()).refreshData();
        // invalidate followed by validate re-lays out this panel immediately, before the repaint.
        invalidate();
        validate();
        repaint();
    }

    @Override
    public java.awt.Component asComponent() {
        return this;
    }

    @Override
    public java.awt.Component getChartComponent() {
        return getChartView();
    }
}
