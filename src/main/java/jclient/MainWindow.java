/*
 * Builds the application's main frame and keeps the window layout in the session's window
 * settings. The constructor assembles the File and New Window menus, the tabbed pages led by the
 * portfolio page, the status line and the saved bounds. Menu items open tools through openWindow,
 * which records each window's configuration and hands it to track. track and raise keep each open
 * window's place and z-order position current. restoreLayout and restoreDesktops rebuild windows
 * and desktop pages from those settings, and exit saves the desktop pages before stopping the
 * session and the process.
 */
package jclient;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;

import feature.combo.position.ComboPositionManager;

import jfix.FixMessage;
import jfix.FixTags;
import ji18n.Language;

import trader.tab.TabPage;

/*
 * The main window: its menus, the pages (a portfolio page of the positions the server sent) and
 * the connection status. Closing it ends the session and the program.
 */
public class MainWindow extends TraderFrame {
    /**
     * Fields read from each position message for the Position and Avg Price columns of the
     * portfolio table.
     */
    static final int QUANTITY = 53;
    static final int AVG_PRICE = 6;

    private final ClientSession m_session;
    private final JTabbedPane m_pages = new trader.tab.TabPanel();
    private final StatusBar m_status = new StatusBar();
    /**
     * The positions model reads the session's position messages live; it is shared with the
     * portfolio page, and refreshStatus tells its table to redraw.
     */
    private final PositionsModel m_positions = new PositionsModel();
    private final PortfolioPage m_portfolioPage = new PortfolioPage(m_positions);
    private final ComboPositionManager m_comboPositionManager = new ComboPositionManager();
    private final veldaren.PopupMenus m_popupMenus = new veldaren.PopupMenus(this);
    private final jtable.layout.LayoutRefresher m_layoutRefresher = new jtable.layout.LayoutRefresher();
    /**
     * The workspace holds the desktop tabs that restoreDesktops clears and rebuilds; as a field
     * initializer it is built with this frame before the constructor body runs.
     */
    private final feature.desktop.Workspace m_workspace = new feature.desktop.Workspace(this);

    public ComboPositionManager getComboPositionManager() {
        return m_comboPositionManager;
    }

    public jtable.layout.LayoutRefresher getLayoutRefresher() {
        return m_layoutRefresher;
    }

    public veldaren.PopupMenus getPopupMenus() {
        return m_popupMenus;
    }

    public belvalio.Settings getSettings() {
        return m_session.getSettings();
    }

    public trader.rebalance.RebalanceController getRebalanceManager() {
        return trader.rebalance.RebalanceController.getInstance();
    }

    public MainWindow(ClientSession session) {
        super(session.getUserId() + " - Trader Workstation");
        m_session = session;
        JMenuBar menuBar = new JMenuBar();
        JMenu file = new JMenu(Language.get("File"));
        JMenuItem exit = new JMenuItem(Language.get("Exit"));
        exit.addActionListener(e -> exit());
        JMenuItem workspaces = new JMenuItem(trader.workspace.predefined.bundle.BundleTitles.getSwitchWorkspaceTitle());
        workspaces.addActionListener(e -> new trader.workspace.ui.WorkspaceSwitchDialog(this));
        file.add(workspaces);
        file.add(new veldaren.plaf.DesktopAction(new trader.common.tag.ColumnTag("NEW_DESKTOP"), new feature.desktop.DesktopFeature(m_workspace)));
        file.add(exit);
        menuBar.add(file);
        // Each item opens a new window of a content class titled by its localized key; the
        // contract items further down act on the selected position's contract.
        JMenu windows = new JMenu(Language.get("New_Window"));
        addWindowItem(windows, "Blotter", feature.blotter.BlotterContent.class);
        addWindowItem(windows, "Street_Calendar", feature.calendars.StreetCalendarContent.class);
        addWindowItem(windows, "Unified_Calendar", feature.calendars.unified.UnifiedCalendarContent.class);
        addWindowItem(windows, "Quote_Matrix", trader.qx.QuoteMatrixContent.class);
        addWindowItem(windows, "Yield_Optimizer", feature.yieldoptimizer.OptimizerContent.class);
        addWindowItem(windows, "Market_Scanner", belvalio.ScannerContent.class);
        addWindowItem(windows, "Bond_Search", belvalio.BondSearchContent.class);
        addWindowItem(windows, "Sidecar_Scanner", scanner.sidecar.SidecarScannerContent.class);
        addWindowItem(windows, "Spread_Scanner", feature.spreadscanner.SpreadScannerContent.class);
        addWindowItem(windows, "Rebalance", belvalio.RebalanceContent.class);
        addWindowItem(windows, "News", belvalio.NewswirePageContent.class);
        addWindowItem(windows, "Mutual_Fund_Comparison", feature.mutualfundcomparison.MutualFundComparisonContent.class);
        addWindowItem(windows, "Question_Queue", feature.blotter.confirm.QuestionQueueContent.class);
        addWindowItem(windows, "LiveTV", feature.livetv.LiveTVContent.class);
        JMenuItem builder = new JMenuItem(Language.get("Portfolio_Builder"));
        builder.addActionListener(e -> new feature.pb.ui.ShowPortfolioBuilderAction().perform(m_session, getRootPane()));
        windows.add(builder);
        addWindowItem(windows, "Account", belvalio.PortfolioContent.class);
        addContractItem(windows, "Chart", this::openChart);
        addContractItem(windows, "Option_Trader", this::openOptionTrader);
        addContractItem(windows, "Option_Chain", this::openOptionChain);
        addContractItem(windows, "Click_Trader", this::openClickTrader);
        addContractItem(windows, "Financial_Summary", feature.company.fundamentals.ui.FinancialSummaryWindow::open);
        addContractItem(windows, "Description", this::openDescription);
        addContractItem(windows, "Model_Viewer", this::openOptModView);
        addContractItem(windows, "Option_IV_Term_Structure", this::openOptTerm);
        addContractItem(windows, "Model_Navigator", this::openModelNav);
        addContractItem(windows, "Option_Activity", this::openOptionActivity);
        addContractItem(windows, "Volatility_Chart", this::openVolatilityChart);
        addContractItem(windows, "PnL_Curves", this::openPnlCurves);
        addContractItem(windows, "Greeks", this::openGreeks);
        JMenuItem riskNavigator = new JMenuItem(Language.get("Risk_Navigator"));
        riskNavigator.addActionListener(e -> openRiskNavigator());
        windows.add(riskNavigator);
        addContractItem(windows, "Spread_Builder", this::openSpreadBuilder);
        JMenuItem pricePdf = new JMenuItem(nia.gui.PricePdfWindow.WINDOW_TITLE);
        pricePdf.addActionListener(e -> openPricePdf());
        windows.add(pricePdf);
        menuBar.add(windows);
        setJMenuBar(menuBar);
        addPage(m_portfolioPage);
        getContentPane().add(m_pages, BorderLayout.CENTER);
        getContentPane().add(m_status, BorderLayout.SOUTH);
        getContentPane().add(new veldaren.plaf.BulletinHost(), BorderLayout.NORTH);
        // Closing does nothing by itself, so the close button goes through exit, which saves the
        // desktop pages and ends the process instead of only hiding the frame.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                exit();
            }
        });
        // Data and connection-close callbacks may arrive off the event thread, so the status
        // refresh is posted to it with invokeLater.
        session.addDataListener(() -> SwingUtilities.invokeLater(this::refreshStatus));
        // A session without a connection gets no close listener, so only data events update the
        // status then.
        if (session.getConnection() != null) {
            session.getConnection().addCloseListener(() -> SwingUtilities.invokeLater(this::refreshStatus));
        }
        // Shows the status once now, before any event has arrived.
        refreshStatus();
        // the main window's place is kept in its own configuration of the layout
        trader.common.factory.WindowDescriptor main = session.getContentManager().getMainWindowFactory().getDescriptor();
        belvalio.WindowConfiguration place = session.getWindowsSettings().getOrCreateWindow(main.getName(), main.getSettings().getId());
        // Saved bounds are used only when both sides are positive; a new configuration, e.g. with
        // width 0, gets a 900x600 frame centered on the screen.
        if (place.getWidth() > 0 && place.getHeight() > 0) {
            setBounds(place.getBounds());
        } else {
            setSize(900, 600);
            setLocationRelativeTo(null);
        }
        // Every move or resize of the frame is written back into its own configuration, which is
        // never removed on close, unlike the configurations of the windows that track watches.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentMoved(java.awt.event.ComponentEvent e) {
                keepState(place, MainWindow.this);
            }

            @Override
            public void componentResized(java.awt.event.ComponentEvent e) {
                keepState(place, MainWindow.this);
            }
        });
    }

    /**
     * The localized title becomes both the configuration's name and its title through
     * newConfiguration, and each click makes a new configuration.
     */
    private void addWindowItem(JMenu menu, String key, Class<? extends belvalio.AbstractContent> contentClass) {
        JMenuItem item = new JMenuItem(Language.get(key));
        item.addActionListener(e -> openWindow(Language.get(key), contentClass));
        menu.add(item);
    }

    /** An item that opens a tool for the selected position's contract (the first position's when none is selected). */
    private void addContractItem(JMenu menu, String key, java.util.function.Function<MarketData, java.awt.Window> opener) {
        JMenuItem item = new JMenuItem(Language.get(key));
        item.addActionListener(e -> {
            MarketData data = selectedContract();
            // An empty contract, as when there are no positions, shows a prompt instead of opening
            // a tool.
            if (MarketData.isEmpty(data)) {
                javax.swing.JOptionPane.showMessageDialog(this, Language.get("Select_a_contract_first"));
            } else {
                opener.apply(data);
            }
        });
        menu.add(item);
    }

    /**
     * Maps the portfolio page's selected row to that position's symbol and looks the contract up
     * in the session. With no selection (row -1) it uses the first position, e.g. three positions
     * and no selection give the first one's contract. No positions give MarketData.EMPTY.
     */
    MarketData selectedContract() {
        List<FixMessage> positions = m_session.getPositionMessages();
        int row = m_portfolioPage.selectedRow();
        // The positions and the selected row are both read fresh on each call.
        if (positions.isEmpty()) {
            return MarketData.EMPTY;
        }
        // A position without a symbol is looked up by the empty string.
        return m_session.findContract(positions.get(row < 0 ? 0 : row).getString(FixTags.SYMBOL, ""));
    }

    /** The account of the position selected on the portfolio page (the first one if none is); null without positions. */
    String selectedAccount() {
        List<FixMessage> positions = m_session.getPositionMessages();
        int row = m_portfolioPage.selectedRow();
        // Uses the same row choice as selectedContract: -1 stands for no selection and falls back
        // to row 0.
        return positions.isEmpty() ? null : positions.get(row < 0 ? 0 : row).getString(FixTags.ACCOUNT, null);
    }

    /** The rows of the positions selected on the portfolio page. */
    BaseRow[] selectedRows() {
        List<FixMessage> positions = m_session.getPositionMessages();
        List<BaseRow> rows = new java.util.ArrayList<>();
        // Selected indexes at or beyond the current position count are skipped, so a selection
        // left over from a longer list yields fewer rows rather than an exception. Every call
        // builds new rows.
        for (int row : m_portfolioPage.selectedRows()) {
            if (row < positions.size()) {
                rows.add(new BaseRow(m_session.findContract(positions.get(row).getString(FixTags.SYMBOL, ""))));
            }
        }
        return rows.toArray(new BaseRow[0]);
    }

    /** The rows of all the positions on the portfolio page. */
    List<BaseRow> allRows() {
        // One row per position message, in the session's order, each built from the contract found
        // for its symbol.
        List<BaseRow> rows = new java.util.ArrayList<>();
        for (FixMessage position : m_session.getPositionMessages()) {
            rows.add(new BaseRow(m_session.findContract(position.getString(FixTags.SYMBOL, ""))));
        }
        return rows;
    }

    /** Opens a chart window of the contract's daily bars; it joins the layout like the other windows. */
    public java.awt.Window openChart(MarketData data) {
        // Nests one main candle graph in one sub-chart in the window setting, then wraps that in
        // chart content.
        belvalio.chart.TwsGraphSettings graph = new belvalio.chart.TwsGraphSettings();
        graph.setMain(true);
        graph.setCandles(true);
        graph.applyContract(data);
        belvalio.chart.TwsChartSettings chart = new belvalio.chart.TwsChartSettings();
        chart.setGraphs(java.util.Collections.singletonList(graph));
        belvalio.chart.ChartWindowSetting setting = new belvalio.chart.ChartWindowSetting();
        setting.addSubChart(chart);
        belvalio.ChartWindowContent content = new belvalio.ChartWindowContent();
        content.setChartWindowSetting(setting);
        // The configuration is named after the chart factory's descriptor rather than a title, and
        // a nanoTime id keeps each chart's key apart from the others.
        belvalio.WindowConfiguration config = new belvalio.WindowConfiguration(
                m_session.getContentManager().getChartFactory().getDescriptor().getName(), String.valueOf(System.nanoTime()));
        config.setTitle(data.getSymbol());
        config.addContent(content);
        return openWindow(config);
    }

    /** Opens an option trader on the contract as its underlying. */
    public java.awt.Window openOptionTrader(MarketData data) {
        belvalio.OptionTraderContent content = new belvalio.OptionTraderContent();
        content.setUnderlyingPairs(java.util.Collections.singletonList(data));
        return openWindow(Language.get("Option_Trader"), content);
    }

    /** Opens the click trader's price ladder of the contract. */
    public java.awt.Window openClickTrader(MarketData data) {
        belvalio.ClickTraderContent content = new belvalio.ClickTraderContent();
        // The click trader is keyed by conid and exchange rather than by the symbol the other
        // tools take.
        content.setConidExchangePair(new jfix.ConidExchangePair(data.getConid(), data.getExchange()));
        return openWindow(Language.get("Click_Trader"), content);
    }

    /** Opens an option chain window on the contract as its underlying. */
    public java.awt.Window openOptionChain(MarketData data) {
        feature.optionchain.OptionChainContent content = new feature.optionchain.OptionChainContent();
        content.setSymbol(data.getSymbol());
        return openWindow(Language.get("Option_Chain"), content);
    }

    /** Shows the contract on the ticker page that orders are entered on (a new one when there is none), selected. */
    public void showContract(Contract contract) {
        // Without an order page a ticker page is created first, so the contract always lands on a
        // page.
        TickerPanel page = m_session.pageManager().orderPage();
        if (page == null) {
            page = m_session.pageManager().createTicker(null);
        }
        page.addContract(contract.getConid(), contract.getSymbol(), true);
    }

    /** Opens a contract description window on the contract. */
    public java.awt.Window openDescription(MarketData data) {
        feature.description.DescriptionWindowContent content = new feature.description.DescriptionWindowContent();
        content.setSymbol(data.getSymbol());
        return openWindow(Language.get("Description"), content);
    }

    /** Opens the option implied volatility term structure of the contract's options. */
    public java.awt.Window openOptTerm(MarketData data) {
        ia.opttermstruct.OptTermContent content = new ia.opttermstruct.OptTermContent();
        content.setSymbol(data.getSymbol());
        return openWindow(Language.get("Option_IV_Term_Structure"), content);
    }

    /** Opens the volatility lab's option activity tool on the contract's options. */
    public java.awt.Window openOptionActivity(MarketData data) {
        feature.volatilitylab.optionactivitytool.OptionActivityToolContent content = new feature.volatilitylab.optionactivitytool.OptionActivityToolContent();
        content.setSymbol(data.getSymbol());
        return openWindow(Language.get("Option_Activity"), content);
    }

    /** Opens the volatility lab's volatility chart tool on the contract's options. */
    public java.awt.Window openVolatilityChart(MarketData data) {
        feature.volatilitylab.volatilitycharttool.VolatilityChartToolContent content = new feature.volatilitylab.volatilitycharttool.VolatilityChartToolContent();
        content.setSymbol(data.getSymbol());
        return openWindow(Language.get("Volatility_Chart"), content);
    }

    /** Opens the profit and loss curves of the selected position's account's positions in the contract's underlying. */
    public java.awt.Window openPnlCurves(MarketData data) {
        ia.pnlcurves.PnlCurvesContent content = new ia.pnlcurves.PnlCurvesContent();
        content.setSymbol(data.getSymbol());
        // The account is the selected position's account, or null when there are no positions.
        content.setAccount(selectedAccount());
        return openWindow(Language.get("PnL_Curves"), content);
    }

    /** Opens the greek curves of the selected position's account's positions in the contract's underlying. */
    public java.awt.Window openGreeks(MarketData data) {
        ia.greeks.GreeksContent content = new ia.greeks.GreeksContent();
        content.setSymbol(data.getSymbol());
        content.setAccount(selectedAccount());
        return openWindow(Language.get("Greeks"), content);
    }

    /** Opens the dual expiry spread analyzer of a strategy's legs (conid:size pairs, comma separated). */
    public java.awt.Window openSpreadAnalyzer(String legs) {
        feature.spreadanalyzer.SpreadAnalyzerDualExpiryContent content = new feature.spreadanalyzer.SpreadAnalyzerDualExpiryContent();
        content.setLegs(legs);
        return openWindow(Language.get("Spread_Analyzer"), content);
    }

    /** Opens the price PDF tool; a session that may not have it is told why. */
    public void openPricePdf() {
        try {
            // Only a HotkeyException is caught and its message shown; any other failure propagates
            // to the menu action.
            new nia.gui.PricePdfWindow().setVisible(true);
        } catch (pelbetec.HotkeyException ex) {
            javax.swing.JOptionPane.showMessageDialog(this, ex.getMessage());
        }
    }

    /** Opens the spread builder on the contract as its underlying. */
    public java.awt.Window openSpreadBuilder(MarketData data) {
        feature.spreadbuilder.OptionSpreadContent content = new feature.spreadbuilder.OptionSpreadContent();
        content.setSymbol(data.getSymbol());
        return openWindow(Language.get("Spread_Builder"), content);
    }

    /** Opens the option model viewer on the contract as its underlying. */
    public java.awt.Window openOptModView(MarketData data) {
        ia.optmodview.OptModViewContent content = new ia.optmodview.OptModViewContent();
        content.setSymbol(data.getSymbol());
        return openWindow(Language.get("Model_Viewer"), content);
    }

    /** Opens the model navigator on the contract as its underlying. */
    public java.awt.Window openModelNav(MarketData data) {
        com.ib.nia.omed.ModelNavContent content = new com.ib.nia.omed.ModelNavContent();
        content.setSymbol(data.getSymbol());
        return openWindow(Language.get("Model_Navigator"), content);
    }

    /**
     * Opens the risk navigator engine's window over the current account's portfolio; its Windows menu opens the
     * risk windows whose panes the engine supplies.
     */
    public calvarel.risknav.PortfolioAnalysisFrameIf openRiskNavigator() {
        calvarel.RiskNavAdapterIf engine = app.IaAdapter.riskNavigator();
        // Returns null after the dialog when no engine is installed, so callers must handle a null
        // frame.
        if (engine == null) {
            javax.swing.JOptionPane.showMessageDialog(this, Language.get("Risk_Navigator_not_installed"));
            return null;
        }
        // The risk items use addWindowItem, so their windows join the saved layout like the New
        // Window items; this menu is the only extra menu given to the frame.
        JMenu risk = new JMenu(Language.get("Windows"));
        addWindowItem(risk, "My_Portfolio", ia.portfolio.MyPortfolioContent.class);
        addWindowItem(risk, "What_If_Portfolio", ia.portfolio.WhatifPortfolioContent.class);
        addWindowItem(risk, "Multiple_Account_Portfolio", ia.portfolio.MultipleAccountPortfolioContent.class);
        addWindowItem(risk, "Portfolio_Selector", app.gui.PortfolioSelectorWindowContent.class);
        addWindowItem(risk, "Industry_Editor", portfolio.xml.IndustryEditorContent.class);
        addWindowItem(risk, "Manual_Beta", portfolio.xml.ManualBetaContent.class);
        addWindowItem(risk, "Custom_Beta_Scenario", app.gui.CustomBetaScenarioContent.class);
        addWindowItem(risk, "Dividend_Schedule", ia.dvdview.model.ContentDividendView.class);
        return engine.createPortfolioAnalysisFrame(app.IaPortfolio.account(), null, java.util.Collections.singletonList(risk));
    }

    /** Opens a new window of the content; it joins the layout that is saved at exit. */
    public java.awt.Window openWindow(String title, Class<? extends belvalio.AbstractContent> contentClass) {
        belvalio.WindowConfiguration config = newConfiguration(title);
        config.getOrCreateContent(contentClass);
        return openWindow(config);
    }

    /**
     * Takes an already configured content, as the contract tools build, instead of a class.
     */
    public java.awt.Window openWindow(String title, belvalio.AbstractContent content) {
        belvalio.WindowConfiguration config = newConfiguration(title);
        config.addContent(content);
        return openWindow(config);
    }

    /**
     * The title serves as both the configuration's name and its title; the nanoTime id tells apart
     * windows opened with the same title.
     */
    private static belvalio.WindowConfiguration newConfiguration(String title) {
        belvalio.WindowConfiguration config = new belvalio.WindowConfiguration(title, String.valueOf(System.nanoTime()));
        config.setTitle(title);
        return config;
    }

    /**
     * The order matters: the restore flag is set and the configuration is stored in the settings
     * before the window opens. Then track registers the window and starts watching it, so the
     * window is saved from the moment it exists.
     */
    private java.awt.Window openWindow(belvalio.WindowConfiguration config) {
        config.setRestoreWindow(true);
        m_session.getWindowsSettings().putWindow(config);
        java.awt.Window window = m_session.getContentManager().openWindow(config);
        track(config, window);
        return window;
    }

    /** Opens the windows of the layout saved in the settings folder, from the back of its z-order to the front. */
    void restoreLayout() {
        // Desktop pages are rebuilt before any saved window reopens.
        restoreDesktops();
        trader.common.factory.ContentManager contentManager = m_session.getContentManager();
        List<String> zOrder = jutils.AppUtils.toList(m_session.getWindowsSettings().getWindowsZOrder());
        List<belvalio.WindowConfiguration> configs = new java.util.ArrayList<>();
        m_session.getWindowsSettings().getVisibleWindows().forEach(configs::add);
        // Keys missing from the z-order get index -1 and sort first, at the back. For example,
        // z-order [b, a] with windows a, b and c opens c, b, a, so a, the front-most, opens last
        // and ends on top.
        configs.sort(java.util.Comparator.comparingInt(config -> zOrder.indexOf(config.getMapKey())));
        for (belvalio.WindowConfiguration config : configs) {
            // this window is the main window's own configuration, and it is open
            if (config.shouldRestore() && !contentManager.getMainWindowFactory().accepts(config)) {
                // track raises each window as it opens, and since the windows open back to front,
                // the saved z-order ends up as it was.
                track(config, contentManager.openWindow(config));
            }
        }
    }

    /**
     * The main window's pages as the desktops of its "Container Desktop" configuration: the Portfolio page's desktop of
     * the main window's type, one of a user desktop a page, in their order, the selected one held apart and its index kept.
     */
    void keepDesktops() {
        belvalio.WindowConfiguration container = m_session.getWindowsSettings().getOrCreateWindow(feature.desktop.DesktopLayoutUtil.CONTAINER,
                belvalio.WindowSettingsMainContainerHelper.MAINWIN_ONEICON_SLOT.getName());
        feature.desktop.ContainerTabsConfiguration tabs = new feature.desktop.ContainerTabsConfiguration();
        // selected is an index among the kept desktops, not among the pages: for the selected page
        // it takes the count of desktops already in tabs. For example, pages Portfolio, News and
        // Desk A (selected) give 1.
        int selected = 0;
        for (int i = 0; i < m_pages.getTabCount(); i++) {
            java.awt.Component page = m_pages.getComponentAt(i);
            // Pages that are neither the portfolio page nor a desktop pane are not kept.
            if (page == m_portfolioPage || page instanceof feature.desktop.DesktopPane) {
                selected = i == m_pages.getSelectedIndex() ? tabs.getDesktops().length : selected;
                tabs.addDesktop(new feature.desktop.DesktopConfiguration(m_pages.getTitleAt(i), page == m_portfolioPage
                        ? feature.desktop.DesktopType.MAINWIN : feature.desktop.DesktopType.STANDARD, page.getWidth(), page.getHeight()),
                        i == m_pages.getSelectedIndex());
            }
        }
        container.putExtendedConfiguration(feature.desktop.DesktopLayoutUtil.TABS_KEY, tabs);
        // The selected index goes under its own key, which restoreDesktops reads back.
        container.putExtendedConfiguration("DESK_SELECTED_TAB", trader.workspace.predefined.TabIndex.valueOf(selected));
    }

    /** The pages kept in the main window's "Container Desktop" configuration take the place of its desktop pages, the selected one in front. */
    private void restoreDesktops() {
        // Iterates a copy because removeTab changes the workspace's tab list; each tab's pane
        // leaves the pages too.
        for (feature.desktop.DesktopTab tab : new java.util.ArrayList<>(m_workspace.getTabs())) {
            m_pages.remove(tab.getDesktop().getDesktopPane());
            m_workspace.removeTab(tab);
        }
        belvalio.WindowConfiguration container = m_session.getWindowsSettings().findWindow(feature.desktop.DesktopLayoutUtil.CONTAINER,
                belvalio.WindowSettingsMainContainerHelper.MAINWIN_ONEICON_SLOT.getName());
        feature.desktop.ContainerTabsConfiguration tabs = feature.desktop.DesktopLayoutUtil.getContainerTabs(container);
        // Without kept desktops, the old desktop tabs are already gone and nothing replaces them.
        if (tabs == null) {
            return;
        }
        List<feature.desktop.DesktopConfiguration> desktops = new java.util.ArrayList<>(java.util.Arrays.asList(tabs.getDesktops()));
        // The saved index is clamped to the list size so that add stays in range, e.g. index 5
        // with two desktops puts the selected one last, at 2.
        int selected = Math.min(((belvalio.TabPaneConfiguration) container.getExtendedConfiguration("DESK_SELECTED_TAB")).getSelectedIndex(), desktops.size());
        if (tabs.getSelectedDesktop() != null) {
            desktops.add(selected, tabs.getSelectedDesktop());
        }
        for (feature.desktop.DesktopConfiguration desktop : desktops) {
            // The portfolio page is removed and added again at the end under the kept title, so it
            // follows the pages added before it.
            if (desktop.getType() == feature.desktop.DesktopType.MAINWIN) {
                m_pages.remove(m_portfolioPage);
                addPage(desktop.getTitle(), m_portfolioPage);
            } else {
                m_workspace.addTab(desktop.getTitle(), desktop.getType());
            }
        }
        m_pages.setSelectedIndex(selected);
    }

    /**
     * Keeps the window's place in its configuration; a window that the user closes leaves the
     * layout.
     */
    private void track(belvalio.WindowConfiguration config, java.awt.Window window) {
        // The configuration is registered and moved to the front of the z-order as soon as the
        // window is tracked.
        m_session.getWindowRegistry().register(config);
        raise(config);
        window.addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentMoved(java.awt.event.ComponentEvent e) {
                keepState(config, window);
            }

            @Override
            public void componentResized(java.awt.event.ComponentEvent e) {
                keepState(config, window);
            }
        });
        // maximizing or minimizing may move or resize nothing
        window.addWindowStateListener(e -> keepState(config, window));
        window.addWindowListener(new WindowAdapter() {
            @Override
            public void windowActivated(WindowEvent e) {
                raise(config);
            }

            @Override
            public void windowClosed(WindowEvent e) {
                // A closed window leaves the registry, the settings and the z-order, so it is not
                // restored. exit ends the process without closing these windows, so they stay in
                // the saved layout.
                m_session.getWindowRegistry().unregister(config);
                m_session.getWindowsSettings().removeWindow(config);
                m_session.getWindowsSettings().removeFromZOrder(config);
            }
        });
    }

    /** The window's key moves to the front of the layout's z-order, which lists the keys from back to front. */
    private void raise(belvalio.WindowConfiguration config) {
        belvalio.WindowsSettings settings = m_session.getWindowsSettings();
        List<String> zOrder = jutils.AppUtils.toList(settings.getWindowsZOrder());
        // Removing and then adding moves a listed key to the end and appends a new one, e.g.
        // raising a in [a, b, c] gives [b, c, a].
        zOrder.remove(config.getMapKey());
        zOrder.add(config.getMapKey());
        settings.setWindowsZOrder(jutils.AppUtils.join(zOrder));
    }

    /** A managed window's place and state (maximized, minimized, on top) go to its configuration. */
    private static void keepState(belvalio.WindowConfiguration config, java.awt.Window window) {
        // Other windows keep only their bounds.
        if (window instanceof veldaren.ManagedWindow) {
            config.captureWindowState((veldaren.ManagedWindow) window);
        } else {
            config.setBounds(window.getBounds());
        }
    }

    public JTabbedPane getPages() {
        return m_pages;
    }

    public void addPage(String title, java.awt.Component page) {
        // Tabs are appended, so pages appear in the order they were added.
        m_pages.addTab(title, page);
    }

    public void addPage(TabPage page) {
        addPage(page.getTitle(), page);
    }

    /** The page of the selected tab; null when that tab is not a page. */
    public StatusBar getStatusBar() {
        // The same bar that refreshStatus writes and that the securities-lending indicator blinks.
        return m_status;
    }

    /** The configuration that the main window's windows share: the session's. */
    public ClientConfig config() {
        return m_session.getConfig();
    }

    /** The main window's pages: its ticker pages and the page that an action's origin works on. */
    public PageManager tabManager() {
        return m_session.pageManager();
    }

    /** The table of the active page when it is a ticker page; null otherwise. */
    public jtable.basic.TableView getActiveTable() {
        TabPage page = activePage();
        return page instanceof TickerPage ? ((TickerPage) page).table() : null;
    }

    /** Adds the contract selected where the hotkey was pressed as a row of the active ticker page, where its news shows. */
    public void onCreateNewsRow(java.awt.Component origin) {
        // Reads the session's selection; nothing is added unless the active page is a ticker page
        // and a contract is selected.
        MarketData data = m_session.getSelection().getSelectedMarketData();
        if (activePage() instanceof TickerPage && !MarketData.isEmpty(data)) {
            ((TickerPage) activePage()).addContract(data.getConid(), data.getSymbol(), true);
        }
    }

    public TabPage activePage() {
        // The selected component may be a desktop pane or another non-page component, which gives
        // null.
        return m_pages.getSelectedComponent() instanceof TabPage ? (TabPage) m_pages.getSelectedComponent() : null;
    }

    /** Shows the session's data again: the positions and the status line. */
    public void refresh() {
        refreshStatus();
        repaint();
    }

    /**
     * Always tells the positions table to redraw. The status text, e.g. " Connected  A1, A2", is
     * only rewritten while the status bar is active.
     */
    void refreshStatus() {
        m_positions.fireTableDataChanged();
        if (m_status.isActive()) {
            m_status.setText(" " + (m_session.isConnected() ? Language.get("Connected") : Language.get("Disconnected"))
                    + "  " + String.join(", ", m_session.accounts()));
        }
    }

    /**
     * The order matters: the shutdown event fires first, then keepDesktops reads the pages' titles
     * and sizes while the frame still exists. After that the session stops, and only then is the
     * frame disposed and the process ended.
     */
    void exit() {
        AppEvents.SHUTDOWN.fire();
        keepDesktops();
        m_session.stopped();
        dispose();
        System.exit(0);
    }

    /**
     * Reads the session's position message list on every call without copying it, so the table
     * follows that list and is redrawn through refreshStatus.
     */
    private class PositionsModel extends AbstractTableModel {
        private final String[] m_columns = {"Account", "Symbol", "Position", "Avg Price"};

        private List<FixMessage> rows() {
            return m_session.getPositionMessages();
        }

        @Override
        public int getRowCount() {
            return rows().size();
        }

        @Override
        public int getColumnCount() {
            return m_columns.length;
        }

        @Override
        public String getColumnName(int column) {
            return m_columns[column];
        }

        @Override
        public Object getValueAt(int row, int column) {
            // The row comes from the table and must be below the current list size.
            FixMessage position = rows().get(row);
            // Columns 0 to 3 map to account, symbol, quantity and average price; any index past 2
            // reads the average price.
            switch (column) {
                case 0: return position.getString(FixTags.ACCOUNT, "");
                case 1: return position.getString(FixTags.SYMBOL, "");
                case 2: return position.getString(QUANTITY, "");
                default: return position.getString(AVG_PRICE, "");
            }
        }
    }

    /** What the simulation console changed shows again in the main window. */
    public class SimulationView {
        public void refresh() {
            MainWindow.this.refresh();
        }
    }

    public SimulationView simulationView() {
        // Each call makes a new view bound to this frame.
        return new SimulationView();
    }

    /** The securities-lending indicator: the status line, whose blink calls the user's eye to a rate change. */
    public class SlbPanel {
        public class Indicator {
            /**
             * Flashes the status line yellow three times on a 250 ms Swing timer over six ticks.
             * The count is tested for evenness before it is incremented and against the limit
             * after, so ticks 0, 2 and 4 are on and 1, 3 and 5 are off. Tick 5 stops the timer
             * with the saved background and opacity back in place.
             */
            public void blink() {
                java.awt.Color normal = m_status.getBackground();
                boolean opaque = m_status.isOpaque();
                // A one-element array holds the count because the lambda can only capture
                // effectively final locals.
                int[] ticks = {0};
                javax.swing.Timer timer = new javax.swing.Timer(250, null);
                timer.addActionListener(e -> {
                    boolean on = ticks[0]++ % 2 == 0 && ticks[0] < 6;
                    m_status.setOpaque(on || opaque);
                    m_status.setBackground(on ? java.awt.Color.YELLOW : normal);
                    m_status.repaint();
                    if (ticks[0] >= 6) {
                        timer.stop();
                    }
                });
                timer.start();
            }
        }

        public Indicator indicator() {
            return new Indicator();
        }
    }

    public SlbPanel slbPanel() {
        return new SlbPanel();
    }
}
