/*
 * Sub-chart of a chart window, built on ChartPanelBase. It requests bars for its main contract
 * through the data manager and, while subscribed, registers that data manager as the contract's
 * bar router. Most toolbar and hotkey commands land here and act on the chart model, its
 * JFreeChart plot or its time axis. Group events swap the main contract: the chart unsubscribes
 * around the swap and keys its drawings to the previous share key.
 */
package com.ib.chart.gui;

import belvalio.chart.GraphKey;
import belvalio.chart.TwsChartSettings;
import belvalio.chart.TwsGraphSettings;
import belvalio.chart.share.ShareKey;

import com.ib.chart.ChartContainer;
import com.ib.chart.ImageFileFilter;
import com.ib.chart.charting.gui.HmdsChartPanel;
import com.ib.chart.settings.gui.ChartSettingsDialog;

import feature.event.PayloadEvent;
import feature.group.GroupEvent;

import hmdscore.DataManager;
import hmdscore.indicator.IndicatorSpec;

import java.awt.Font;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

import jclient.ClientSession;
import jclient.MarketData;

import jutils.AppUtils;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.title.LegendTitle;

import trader.common.hotkey.AbstractHotkeyAction;

/** One chart of a chart window: the bars of its main contract, its studies and drawings. */
public class Subchart extends ChartPanelBase {

    /**
     * Its shown flag starts from the settings' show-trades option.
     */
    private final TradesOverlay m_tradesOverlay = new TradesOverlay();
    /**
     * True between subscribe and desubscribe; it keeps subscribe from registering the router
     * twice.
     */
    private boolean m_subscribed;

    public Subchart(ChartContainer container, TwsChartSettings settings, DataManager dataMgr) {
        super(container, settings, dataMgr);
        m_tradesOverlay.setShown(settings.isShowTrades());
    }

    public ContractInfo contractInfo() {
        // Returns a new wrapper on every call, read from the current data source.
        return new ContractInfo(getSettings().dataSource());
    }

    /** A chart of a known contract can ask for its bars again. */
    public boolean isRefreshable() {
        return TwsChartSettings.isChartable(getSettings().dataSource());
    }

    /** How long to wait before asking again for the bars of a chart that can't refresh now. */
    public int refreshDelay() {
        // Always zero here.
        return 0;
    }

    public void onRefresh() {
        reload();
    }

    /** Asks for the bars of the main contract again. */
    public void reload() {
        MarketData contract = getSettings().dataSource();
        // With no contract, no request is made.
        if (contract != null) {
            getDataMgr().request(contract);
        }
    }

    /** Asks for the bars, and routes the contract's live bars into this chart while it is subscribed. */
    public void subscribe() {
        // A second call while subscribed does nothing, not even a reload.
        if (!m_subscribed) {
            // The flag is set before the contract and control checks, so a chart with neither
            // still counts as subscribed.
            m_subscribed = true;
            MarketData contract = getSettings().dataSource();
            // Without a control the chart still reloads, but no live bars are routed to it.
            if (contract != null && getContainer().control() != null) {
                getContainer().control().barRouters().register(contract, getDataMgr());
            }
            reload();
        }
    }

    public void desubscribe() {
        // The flag is cleared unconditionally, so calling desubscribe on an unsubscribed chart
        // changes nothing else.
        m_subscribed = false;
        MarketData contract = getSettings().dataSource();
        // The router is removed only if it is still this chart's data manager, so another chart
        // that has taken over the contract's routing keeps it.
        if (contract != null && getContainer().control() != null
                && getContainer().control().barRouters().routerFor(contract) == getDataMgr()) {
            getContainer().control().barRouters().unregister(contract);
        }
    }

    /** Takes other settings, such as those of a one-chart definition, and shows them. */
    public void applySetting(TwsChartSettings settings) {
        // setChart destroys the current chart model and builds a new one from these settings.
        setChart(settings);
        applyTitle();
    }

    /** The window, and the layout that saves it, are titled after the contract the chart shows. */
    public void applyTitle() {
        String symbol = getSettings().getSymbol();
        if (symbol != null) {
            // The frame title and the title in its saved window configuration both take the
            // symbol; a null symbol leaves both unchanged.
            getContainer().frame().setTitle(symbol);
            getContainer().frame().windowConfig().setTitle(symbol);
        }
    }

    /** Lets the chart's contract be dragged to other windows, which a window in a group doesn't. */
    public void setTransferHandlerEnabled(boolean enabled) {
        // The handler exports the component's name property; passing null turns dragging off.
        setTransferHandler(enabled ? new javax.swing.TransferHandler("name") : null);
    }

    public AbstractHotkeyAction hotkeyHandler() {
        // Has no hotkey action of its own.
        return AbstractHotkeyAction.NONE;
    }

    public boolean isHidden() {
        return !getSettings().isVisible();
    }

    public void updateBlade() {
        revalidate();
        repaint();
    }

    public TradesOverlay tradesOverlay() {
        return m_tradesOverlay;
    }

    private ChartPanel panel() {
        // Always an HmdsChartPanel, because setChart installs one; the zoom commands rely on this
        // for their casts.
        return getChart().renderer();
    }

    private XYPlot plot() {
        return getChart().pricePlot();
    }

    private ValueAxis timeAxis() {
        // Taken from the JFreeChart's XY plot rather than from pricePlot.
        return getChart().getJFreeChart().getXYPlot().getDomainAxis();
    }

    public void onGoTo() {
        // Restores only the domain's automatic bounds; onGoToNow restores both axes.
        panel().restoreAutoDomainBounds();
    }

    public void onGoToNow() {
        panel().restoreAutoBounds();
    }

    public void onZoomIn() {
        ((HmdsChartPanel) panel()).zoomIn();
    }

    public void onZoomOut() {
        ((HmdsChartPanel) panel()).zoomOut();
    }

    /** Moves the bars shown one tenth of the view back in time. */
    public void onMoveData() {
        ValueAxis axis = timeAxis();
        // Example: a view from 1000 to 2000 has a length of 1000, so the shift is 100 and the view
        // becomes 900 to 1900, keeping its width.
        double shift = axis.getRange().getLength() / 10;
        axis.setRange(axis.getLowerBound() - shift, axis.getUpperBound() - shift);
    }

    public void onAddHorizontalSpace() {
        ValueAxis axis = timeAxis();
        // Each call adds 0.05 to the upper margin, which is a fraction of the axis length; for
        // example, 0.10 becomes 0.15.
        axis.setUpperMargin(axis.getUpperMargin() + 0.05);
    }

    public void onRemoveHorizontalSpace() {
        ValueAxis axis = timeAxis();
        // Clamped at zero: a margin of 0.03 becomes 0, not -0.02.
        axis.setUpperMargin(Math.max(0, axis.getUpperMargin() - 0.05));
    }

    public void onInflateBar() {
        // Same as zooming in.
        onZoomIn();
    }

    public void onDeflateBar() {
        onZoomOut();
    }

    public void onIncreaseAxisLabelFont() {
        changeAxisFont(1);
    }

    public void onDecreaseAxisLabelFont() {
        changeAxisFont(-1);
    }

    public void onIncreaseQuoteZoneFont() {
        changeLegendFont(1);
    }

    public void onDecreaseQuoteZoneFont() {
        changeLegendFont(-1);
    }

    private void changeAxisFont(int step) {
        Font font = plot().getRangeAxis().getTickLabelFont();
        // Sizes never go below 6 points: from 6.5 a decrease gives 6, and from 6 the size stays 6.
        Font changed = font.deriveFont(Math.max(6f, font.getSize2D() + step));
        plot().getRangeAxis().setTickLabelFont(changed);
        // The time axis takes the font derived from the price axis, so the two match afterwards
        // even if they differed before.
        timeAxis().setTickLabelFont(changed);
    }

    private void changeLegendFont(int step) {
        // Uses the chart title's font, with the same 6-point floor.
        Font font = getChart().getJFreeChart().getTitle().getFont();
        getChart().getJFreeChart().getTitle().setFont(font.deriveFont(Math.max(6f, font.getSize2D() + step)));
    }

    public void onToggleCrosshair() {
        // The domain crosshair's state decides the new value, and the range crosshair is set to
        // match, so both end up toggled together even if they were out of step.
        boolean show = !plot().isDomainCrosshairVisible();
        plot().setDomainCrosshairVisible(show);
        plot().setRangeCrosshairVisible(show);
    }

    public void onRemoveCrosshair() {
        plot().setDomainCrosshairVisible(false);
        plot().setRangeCrosshairVisible(false);
    }

    /** Where the chart's toolbar finds the hotkeys its buttons run. */
    public Subchart getHotkeySupport() {
        // The sub-chart is its own hotkey support.
        return this;
    }

    public pelbetec.HotkeyMgr getHotkeyMgr() {
        return getContainer().control().getHotkeyManager();
    }

    public com.ib.chart.charting.Chart.View getSettingsHolder() {
        return getChart().getView();
    }

    public void onToggleLegend() {
        // The settings flag is flipped first, and its new value decides whether a legend is added
        // or removed.
        boolean show = !getSettings().isShowLegend();
        getSettings().setShowLegend(show);
        if (show) {
            // The new legend is built from the price plot and passed through the chart's palette
            // before it is added.
            getChart().getJFreeChart().addLegend(getChart().paletteLegend(new LegendTitle(plot())));
        } else {
            getChart().getJFreeChart().removeLegend();
        }
    }

    public void onToggleBarType() {
        getChart().setCandles(!getChart().isCandles());
    }

    public void onShowHideVolume() {
        getChart().setVolumeShown(!getChart().isVolumeShown());
    }

    public void onRemoveAllText() {
        getChart().removeAllText();
    }

    public void onRemoveMarker() {
        getChart().removeMarker();
    }

    public void onRemoveAllMarker() {
        getChart().removeAllMarkers();
    }

    public void onPrimaryChartParameters() {
        // Several of the commands below open this same settings dialog.
        ChartSettingsDialog.create(getContainer(), getSettings()).open();
    }

    public void onChangeBarSize() {
        onPrimaryChartParameters();
    }

    public void onOpenStudies() {
        onPrimaryChartParameters();
    }

    public void onCompareToIndex() {
        onPrimaryChartParameters();
    }

    public void onAddAnotherChart() {
        getContainer().onAddSubChart();
    }

    public void openChart() {
        getContainer().onOpenChart();
    }

    /** The Chart Trader's orders go through the chart's hot buttons, shown with the button panel. */
    public void onOpenChartTrader() {
        // The settings flag is set first, so the container's dashboard update runs after it has
        // changed.
        getSettings().setButtonPanelVisible(true);
        onShowButtonPanel();
    }

    /** Adds a study, by its name, as a graph over the main contract. */
    public void injectIndicator(String studyName) {
        // The name alone makes the spec; this method does not check that such a study exists.
        addIndicator(new IndicatorSpec(studyName));
    }

    public void addIndicator(IndicatorSpec study) {
        TwsGraphSettings main = getSettings().getGraphSettings();
        // Without a main graph there is nothing to derive a study from, so the call does nothing.
        if (main == null) {
            return;
        }
        // The study graph starts as a graph derived from the main graph and is then marked as a
        // non-main indicator named after the study.
        TwsGraphSettings graph = main.derive(true, false);
        graph.setMain(false);
        graph.setIndicator(true);
        graph.setIndicatorClassName(study.getName());
        graph.setName(study.getName());
        // Added to the settings before loadStudies, so the chart model reloads its studies with
        // the new one included.
        getSettings().getGraphs().add(graph);
        getChart().loadStudies();
        getContainer().updateDashboard();
    }

    public void editIndicator(GraphKey key, IndicatorSpec study) {
        for (TwsGraphSettings graph : getSettings().getGraphs()) {
            // Every indicator graph with the key is changed, not just the first. When none
            // matches, only the reload and the dashboard update happen.
            if (graph.isIndicator() && graph.key().equals(key)) {
                graph.setIndicatorClassName(study.getName());
                graph.setName(study.getName());
            }
        }
        getChart().loadStudies();
        getContainer().updateDashboard();
    }

    public void onPrint() {
        panel().createChartPrintJob();
    }

    /** Saves the chart as a PNG image in a file that the user picks. */
    public void onSaveImage() {
        // Starts in the session's charts directory when a session exists, and otherwise in the
        // chooser's default directory.
        JFileChooser chooser = new JFileChooser(ClientSession.instance() == null ? null : ClientSession.instance().chartsDirectory());
        chooser.setFileFilter(new ImageFileFilter(null));
        // Cancelling, closing the chooser or a chooser error returns without saving.
        if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        String name = chooser.getSelectedFile().getAbsolutePath();
        // Adds .png unless the name already ends with it in any letter case: chart becomes
        // chart.png, while Chart.PNG stays as it is.
        if (!name.toLowerCase().endsWith(".png")) {
            name += ".png";
        }
        try {
            // The image size follows the panel but is never below 400 by 300; for example, a 250
            // by 500 panel saves a 400 by 500 image.
            ChartUtilities.saveChartAsPNG(new File(name), getChart().getJFreeChart(), Math.max(getWidth(), 400), Math.max(getHeight(), 300));
        } catch (IOException e) {
            // A write failure is only logged; the user sees no message.
            AppUtils.logError("Error saving chart image", e);
        }
    }

    /** A contract chosen in the window's group becomes the chart's main contract. */
    public void applyGroupEvent(GroupEvent event) {
        // Events without a contract, and charts locked against their group, are ignored.
        if (event.contract() == null || getSettings().isGroupLocked()) {
            return;
        }
        MarketData contract = event.contract().getContract();
        TwsGraphSettings main = getSettings().getGraphSettings();
        // A contract that can't be charted, or a chart with no main graph, leaves the chart
        // unchanged.
        if (main != null && contract != null && TwsChartSettings.isChartable(contract)) {
            // The subscription state is captured before desubscribe clears it, so that it can be
            // restored after the swap.
            boolean subscribed = m_subscribed;
            if (subscribed) {
                desubscribe();
            }
            // Read before applyContract, so keyDrawings receives the share key of the contract
            // shown until now.
            ShareKey shown = getSettings().getShareKey();
            main.applyContract(contract);
            getSettings().keyDrawings(shown);
            getChart().getJFreeChart().setTitle(contract.getSymbol());
            applyTitle();
            // A chart that was subscribed subscribes again, which registers the router for the new
            // contract and reloads; otherwise the chart only reloads.
            if (subscribed) {
                subscribe();
            } else {
                reload();
            }
        }
    }

    /** News or data of the chart's contract makes it ask for its bars again. */
    public void handlePayloadEvent(PayloadEvent event) {
        // The payload is compared with the data source by equals; other payloads, and null ones,
        // are ignored.
        if (event.getPayload() != null && event.getPayload().equals(getSettings().dataSource())) {
            reload();
        }
    }

    /** The executions drawn over the bars. */
    public static class TradesOverlay {

        /**
         * Holds only whether executions are shown.
         */
        private boolean m_shown;

        public boolean isShown() {
            return m_shown;
        }

        public void setShown(boolean shown) {
            m_shown = shown;
        }
    }
}
