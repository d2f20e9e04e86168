/*
 * Builds the model navigator window, fills it once the session is ready, and keeps it live until
 * the window closes. load subscribes to each underlying's expiries, and addUnderlying turns every
 * answer on the Swing thread into one curve dataset per expiry. Each quote change runs update,
 * which computes a curve once per plotted expiry, then refreshSelected, which prices the selected
 * expiry's table again from the current rates, lending yield and dividends. The per-dataset maps
 * share the dataset as key, and one database is counted in and out across windows.
 */
package com.ib.nia.omed;

import belvalio.AbstractContent;

import com.ib.jolt.ref.MarketStatus;
import com.ib.jolt.ref.StrikeVolatility;
import com.ib.jolt.ref.VolatilityValue;
import com.ib.jolt.ref.Volatility.VolUnit;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.contract.IndexContract;
import com.ib.jolt.ref.contract.OptionContract.ExStyle;
import com.ib.jolt.ref.contract.OptionContract.OptStyle;
import com.ib.jolt.ref.contract.OptionContract.Right;
import com.ib.jolt.ref.dividend.DividendSchedule;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.interest.InterestRateSeries;
import com.ib.jolt.ref.interest.LendingRate;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.Destroyable;
import com.ib.nia.env.EnvironmentConfig;
import com.ib.nia.env.IaEnvironment;
import com.ib.nia.histdb.NiaDatabase;
import com.ib.nia.histdb.VolCurveHistory;
import com.ib.nia.model.AmericanOptionPricer;
import com.ib.nia.model.OptionPricer;
import com.ib.nia.model.data.InterpolatedVolCurve;
import com.ib.nia.model.data.ModelVolatility.VolSource;
import com.ib.nia.model.data.VolCurveKey;
import com.ib.nia.model.data.VolCurveModel;
import com.ib.nia.omed.model.CurvePointsModel;
import com.ib.nia.omed.model.DatasetInfo;
import com.ib.nia.omed.model.LendingYieldModel;
import com.ib.nia.omed.model.PlotController;
import com.ib.nia.omed.model.PlotDataset;
import com.ib.nia.omed.model.VolCurveDataset;
import com.ib.nia.omed.model.control.ControlModel;
import com.ib.nia.omed.model.control.ControlRegistry;
import com.ib.nia.omed.model.control.ControlSettings;
import com.ib.nia.omed.model.control.DatasetListener;
import com.ib.nia.omed.model.control.ModelHost;
import com.ib.nia.omed.model.control.ModelChangeListener;
import com.ib.nia.omed.model.control.ModelChangeListenerIf;
import com.ib.nia.omed.model.control.ModelListener;
import com.ib.nia.omed.model.control.ModelSwitchListener;
import com.ib.nia.omed.model.hierarchy.HierarchyItem;
import com.ib.nia.omed.model.hierarchy.HierarchyRoot;
import com.ib.nia.omed.model.hierarchy.OptionInfo;
import com.ib.nia.omed.model.hierarchy.Underlying;
import com.ib.nia.omed.view.HierarchyTreePanel;
import com.ib.nia.omed.view.OptionInfoPanel;
import com.ib.nia.omed.view.PlotModePanel;
import com.ib.nia.omed.view.seriesnav.DvdContentPane;
import com.ib.nia.omed.view.seriesnav.IrContentPane;
import com.ib.nia.omed.view.seriesnav.LendingYieldPanel;
import com.ib.nia.omed.view.seriesnav.ModelTable;
import com.ib.nia.omed.view.volcurve.CurveListPanel;
import com.ib.nia.omed.view.volcurve.SessionInfo;
import com.ib.nia.omed.view.volcurve.VolatilityCurvePanel;
import com.ib.nia.service.SurfaceService;
import com.ib.nia.service.VolCurveInfo;

import ia.dependency.DependencyListener;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import ji18n.Language;

import jclient.ClientSession;
import jclient.MarketData;
import jclient.RatingCell;

import portfolio.xml.ClientHub;

import trader.tab.TabbedFrame;
import trader.tab.TabPlacement;

/**
 * The saved content of the model navigator window, opened for an underlying. The tree holds the
 * session's underlyings and the expiries of their options; a checked expiry plots its volatility
 * curves, the one computed from its calls' quotes and those kept in the navigator's database in the
 * settings folder. Beside them: the plot modes, the option info and the model table (the call's
 * price by the option pricer) of the selected expiry, its interest rates, dividends and lending yield.
 */
public class ModelNavContent extends AbstractContent implements ModelHost, DatasetListener, Translator {
    /**
     * Shared by every navigator window in the process: one database for one settings folder, with
     * a count of the windows using it.
     */
    private static NiaDatabase s_database;
    private static File s_databaseDir;
    private static int s_databaseUsers;

    /**
     * The only non-transient field, so under Java serialization the symbol is the one value kept.
     */
    private String m_symbol;
    private transient ClientSession m_session;
    private transient VolCurveHistory m_history;
    private transient ControlModel m_model;
    private transient HierarchyTreePanel m_tree;
    private transient CurveListPanel m_curveList;
    private transient OptionInfoPanel m_info;
    private transient JScrollPane m_table;
    private transient JTabbedPane m_side;
    private transient IrContentPane m_rates;
    private transient DvdContentPane m_dividends;
    private transient VolCurveDataset m_selected;
    /**
     * Keyed by conid; a null value marks an underlying that is subscribed but whose expiries have
     * not arrived yet.
     */
    private transient Map<Integer, Underlying> m_underlyings;
    /**
     * Each dataset's underlying, which update and refreshSelected look up to price that dataset.
     */
    private transient Map<PlotDataset, MarketData> m_owners;
    private transient Map<PlotDataset, OptionPricer> m_pricers;
    private transient Map<PlotDataset, CurvePointsModel> m_points;
    /**
     * One listener per contract whose quote was asked for, kept so that the window can detach them
     * on close.
     */
    private transient Map<MarketData, Runnable> m_quotes;
    /**
     * Datasets that already got a curve from this window; entries are never removed, so a dataset
     * plotted again gets no new curve.
     */
    private transient Set<PlotDataset> m_computed;
    private transient List<Destroyable> m_subscriptions;
    private transient ModelChangeListener m_dividendListener;

    public String getSymbol() {
        return m_symbol;
    }

    public void setSymbol(String symbol) {
        m_symbol = symbol;
    }

    @Override
    public void addComponents(int tabIndex, TabbedFrame frame) {
        ModelContext.getInstance().setTranslator(this);
        m_session = ClientSession.instance();
        m_history = history(m_session.getSettingsDir());
        m_underlyings = new LinkedHashMap<>();
        m_owners = new HashMap<>();
        m_pricers = new HashMap<>();
        m_points = new HashMap<>();
        m_quotes = new HashMap<>();
        m_computed = new HashSet<>();
        m_subscriptions = new ArrayList<>();
        m_model = new ControlModel();
        m_tree = new HierarchyTreePanel(new SessionInfo());
        m_tree.addListener(this);
        // Selecting a tree item that has a dataset shows that expiry in the Model tab; categories
        // and items without one are ignored.
        m_tree.getTree().addTreeSelectionListener(e -> {
            Object node = e.getPath().getLastPathComponent();
            if (node instanceof HierarchyItem && ((HierarchyItem) node).getDataset() != null) {
                select((VolCurveDataset) ((HierarchyItem) node).getDataset());
            }
        });
        JMenu curves = new JMenu(Language.get("Curves"));
        JMenu edit = new JMenu(Language.get("Edit"));
        m_curveList = new CurveListPanel(this, curves, edit);
        JMenuBar menus = new JMenuBar();
        menus.add(curves);
        menus.add(edit);
        JSplitPane plots = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new VolatilityCurvePanel(m_model), m_curveList);
        // The plot takes 80 percent of any extra height and the curve list the rest.
        plots.setResizeWeight(0.8);
        m_info = new OptionInfoPanel();
        m_table = new JScrollPane();
        JPanel model = new JPanel(new BorderLayout());
        model.add(m_info, BorderLayout.NORTH);
        model.add(m_table, BorderLayout.CENTER);
        m_rates = new IrContentPane(frame);
        m_dividends = new DvdContentPane(frame);
        m_side = new JTabbedPane();
        m_side.addTab(Language.get("Model"), model);
        m_side.addTab(ModelContext.translate("Plot_Mode"), new PlotModePanel(m_model.getController()));
        m_side.addTab(Language.get("Interest_Rates"), m_rates);
        m_side.addTab(Language.get("Dividends"), m_dividends);
        JSplitPane right = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, plots, m_side);
        // A weight of 1 gives all extra width to the plots, so the side tabs keep their size.
        right.setResizeWeight(1);
        JPanel panel = new JPanel(new BorderLayout());
        panel.setName(Language.get("Model_Navigator"));
        panel.add(menus, BorderLayout.NORTH);
        panel.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, m_tree, right), BorderLayout.CENTER);
        frame.addComponent(panel, TabPlacement.DEFAULT);
        m_tree.updateFonts();
        // a dividend typed in the Dividends tab (or the dividend schedule window) reprices the selected expiry
        m_dividendListener = change -> {
            if (change == ModelChangeListenerIf.ModelChangeType.DIVIDEND) {
                refreshSelected();
            }
        };
        ControlSettings.getInstance().getModels().addModelChangeListener(m_dividendListener);
        // Runs once the session is ready; it returns false when no symbol is set or no contract
        // matches it, and true after loading.
        m_session.whenReady(frame, () -> {
            MarketData underlying = m_symbol == null ? MarketData.NULL : m_session.findContract(m_symbol);
            if (MarketData.isNull(underlying)) {
                return false;
            }
            load(underlying);
            return true;
        });
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                // Each removal here pairs with an add made in addComponents, load or quote; the
                // database count drops last, after the panels are destroyed.
                m_subscriptions.forEach(Destroyable::destroy);
                m_quotes.forEach((data, listener) -> data.record().removeListener(listener));
                m_tree.destroy();
                m_rates.destroy();
                m_dividends.destroy();
                ControlSettings.getInstance().getModels().removeModelChangeListener(m_dividendListener);
                closeHistory();
            }
        });
    }

    /** The navigator's database in the settings folder, open while a navigator window is (its shutdown hook closes it at exit). */
    private static synchronized VolCurveHistory history(File dir) {
        // A first window, or one with another settings folder, opens a new database; any old one
        // is destroyed and the count restarts at 0 before this window is counted.
        if (s_database == null || !dir.equals(s_databaseDir)) {
            if (s_database != null) {
                s_database.destroy();
            }
            s_database = new NiaDatabase(new EnvironmentConfig(IaEnvironment.Source.TWS, dir.getPath() + File.separator));
            s_databaseDir = dir;
            s_databaseUsers = 0;
        }
        s_databaseUsers++;
        // Each window gets its own VolCurveHistory over the shared database.
        return new VolCurveHistory(s_database);
    }

    private static synchronized void closeHistory() {
        // Example: with two windows open the count is 2; the first close leaves 1 and the database
        // open, the second reaches 0 and destroys it.
        if (--s_databaseUsers == 0) {
            s_database.destroy();
            s_database = null;
        }
    }

    /** The window's underlying first, then the session's other positions, each with its options' expiries. */
    private void load(MarketData underlying) {
        List<MarketData> underlyings = new ArrayList<>();
        underlyings.add(underlying);
        // Each position's conid, 0 when the message has none, is turned into market data; empty
        // ones are skipped in the loop below.
        m_session.getPositionMessages().forEach(p -> underlyings.add(m_session.getMarketData(p.getInt(jfix.FixTags.CONID, 0))));
        SurfaceService surfaces = ClientHub.getInstance().getSurfaceService();
        for (MarketData u : underlyings) {
            // The null placeholder marks the conid as subscribed, so an underlying listed twice,
            // such as the window's own also held as a position, gets one subscription.
            if (!MarketData.isEmpty(u) && !m_underlyings.containsKey(u.getConid())) {
                m_underlyings.put(u.getConid(), null);
                m_subscriptions.add(surfaces.subscribe(u, new DependencyListener<MarketData, Set<String>>() {
                    @Override
                    public void onData(MarketData data, Set<String> expiries) {
                        // Answers arrive off the Swing thread and are handed to it; only the
                        // window's own underlying, matched by conid, is plotted.
                        SwingUtilities.invokeLater(() -> addUnderlying(data, expiries, data.getConid() == underlying.getConid()));
                    }

                    @Override
                    public void onError(MarketData data, String reason) {
                        // Dropping the placeholder keeps the underlying out of the tree.
                        SwingUtilities.invokeLater(() -> m_underlyings.remove(data.getConid()));
                    }
                }));
            }
        }
        ContractID id = new ContractID(underlying.getConid());
        LendingRate lending = ControlSettings.getInstance().getLendingCurve(id);
        // Without an applied lending curve the panel starts a new one in the underlying's
        // currency.
        LendingYieldPanel lendingPanel = new LendingYieldPanel(underlying.getSymbol(), id,
                lending != null ? lending : new LendingRate(id, new Currency(underlying.getCurrency())));
        lendingPanel.getModel().addModelListener(new ModelListener<LendingYieldModel>() {
            @Override
            public void onModelChanged(LendingYieldModel source, boolean repaint) {
                // Any change to the lending yield prices the selected expiry again.
                refreshSelected();
            }
        });
        m_side.addTab(ModelContext.translate("Lending_Yield"), lendingPanel);
    }

    /** The underlying's category with an item an expiry; the window's underlying has its expiries checked and plotted. */
    private void addUnderlying(MarketData u, Set<String> expiries, boolean plotted) {
        // A repeated answer for an underlying that already has its category is ignored.
        if (m_underlyings.get(u.getConid()) != null) {
            return;
        }
        Underlying category = new Underlying(new ContractID(u.getConid()), u.getSymbol());
        // The schedule the session was given for this contract is what dividends() reads later.
        category.setDividends(m_session.dividendSchedules().givenFor(u));
        m_underlyings.put(u.getConid(), category);
        quote(u);
        Currency currency = new Currency(u.getCurrency());
        // the curve list asks for the details of the curves' contract by its id
        DatasetInfo parent = new DatasetInfo(u.getSymbol(), null, new IndexContract(category.getContractId(), u.getSymbol(), currency, false, null));
        InterestRateSeries rates = ControlSettings.getInstance().getInterest(currency);
        for (String expiry : expiries) {
            VolCurveKey key;
            try {
                // An expiry that the Expiry constructor rejects gets no item.
                key = new VolCurveKey(category.getContractId(), new Expiry(expiry), currency, false, null, null, ExStyle.AMERICAN, OptStyle.OPT, null, null);
            } catch (java.text.ParseException e) {
                continue;
            }
            // The dataset is handed the database's save and starts with every curve already stored
            // for its key.
            VolCurveDataset dataset = new VolCurveDataset(new DatasetInfo(expiry, parent), key, m_history::save);
            m_history.load(key).forEach(dataset::addCurve);
            m_owners.put(dataset, u);
            HierarchyItem item = new HierarchyItem(u.getSymbol() + " " + expiry, expiry, dataset);
            category.addItem(item);
            if (rates == null) {
                // the session prices its options with no interest rate: the rates start at 0 for the terms of the expiries
                rates = new InterestRateSeries(currency);
                // The new series is stored in the settings, so rate() finds it and the loop below
                // fills in its terms.
                ControlSettings.getInstance().updateInterest(rates);
            }
            // The term key is the expiry's year fraction as of today, so a term already in the
            // series keeps its rate and only new terms are added at 0; an expiry 73 days away adds
            // 0.2.
            if (!rates.getRates().containsKey(years(expiry))) {
                rates.setRate(years(expiry), 0);
            }
            if (plotted) {
                ModelContext.getInstance().registerControl(item);
            }
            // the tree checks the items under control again: they are plotted
            if (ControlRegistry.getInstance().contains(item.getKey())) {
                datasetAdded(dataset);
            }
        }
        HierarchyRoot root = new HierarchyRoot();
        // Placeholders are skipped, so the tree shows only underlyings whose expiries have
        // arrived, in subscription order.
        m_underlyings.values().stream().filter(c -> c != null).forEach(root::addCategory);
        // The whole tree is rebuilt from all categories on each answer, and the settings'
        // hierarchy follows it.
        m_tree.updateModel(root);
        ControlSettings.getInstance().getModels().setHierarchy(root);
        // The currency's rate series is loaded into the Interest Rates tab only once; changes to
        // its table then price the selected expiry again.
        if (m_rates.getItems().stream().noneMatch(pane -> pane.getSeriesModel().getKey().equals(currency))) {
            m_rates.loadSeries(List.of(currency));
            ControlSettings.getInstance().getModels().getTableModel(currency).addTableModelListener(e -> refreshSelected());
        }
        // For the window's own underlying the category's first item is selected.
        if (plotted && !category.getItems().isEmpty()) {
            select((VolCurveDataset) category.getItems().get(0).getDataset());
        }
    }

    @Override
    public void datasetAdded(PlotDataset dataset) {
        // A dataset already plotted is not added twice; a new one runs update, which may compute
        // its curve.
        if (!m_model.getModels().contains(dataset)) {
            m_model.addModel(dataset);
            m_curveList.addItem(dataset);
            update();
        }
    }

    @Override
    public void datasetRemoved(PlotDataset dataset) {
        // Its pricer, table model and computed mark stay in their maps.
        m_model.removeModel(dataset);
        m_curveList.removeItem(dataset);
    }

    @Override
    public void datasetsChanged(List<PlotDataset> datasets) {
        datasets.forEach(PlotDataset::refresh);
    }

    /** The option info and the model table show the expiry. */
    private void select(VolCurveDataset dataset) {
        m_selected = dataset;
        // The table model is built once per dataset, and building it creates the pricer that
        // refreshSelected then reads from m_pricers.
        CurvePointsModel points = m_points.computeIfAbsent(dataset, d -> new CurvePointsModel(dataset, pricer(dataset)));
        m_table.setViewportView(new ModelTable<>(points, false));
        refreshSelected();
    }

    /** The selected expiry's inputs as the panels hold them now: its info, and the prices of the model table. */
    private void refreshSelected() {
        // Nothing is shown until an expiry is selected.
        if (m_selected == null) {
            return;
        }
        MarketData u = m_owners.get(m_selected);
        String expiry = m_selected.getInfo().getName();
        // Example: an expiry 73 days away gives 0.2 years; with a rate of 0.05 the info shows 5
        // and 73 days.
        double years = years(expiry);
        OptionPricer pricer = m_pricers.get(m_selected);
        double rate = rate(u, years);
        double lending = lending(u, years);
        pricer.setTimeToExpiry(years);
        pricer.setInterestRate(rate);
        // The lending yield is given to the pricer as its dividend yield, and the scheduled
        // dividends separately as their present value.
        pricer.setDividendYield(lending);
        // The spot comes from the current quote, which is asked for the first time it is needed.
        pricer.setUnderlying(price(quote(u)), new ContractID(u.getConid()));
        pricer.setPvDividends(dividends(u, m_selected, rate));
        // Rate and lending are shown as percentages and the term in whole days.
        m_info.update(new OptionInfo(rate * 100, pricer.getPvDividends(), (int) Math.round(years * 365), lending * 100));
        m_points.get(m_selected).fireTableDataChanged();
    }

    /** An American call pricer of the expiry's options; the strike and volatility are set a point at a time. */
    private OptionPricer pricer(PlotDataset dataset) {
        return m_pricers.computeIfAbsent(dataset, d -> {
            // Each expiry gets its own pricer, so the strikes that addCurve sets for one expiry do
            // not change another's table.
            OptionPricer pricer = new AmericanOptionPricer(ClientHub.getInstance().getModelSession(), false);
            pricer.setExStyle(ExStyle.AMERICAN);
            pricer.setRight(Right.CALL);
            return pricer;
        });
    }

    /** Each plotted expiry without a curve of this window gets one once the quotes of the underlying and of its calls are in. */
    private void update() {
        // Runs on every quote change of any contract this window asked for, and after a dataset is
        // added.
        for (PlotDataset dataset : m_model.getModels()) {
            MarketData u = m_owners.get(dataset);
            double spot = price(quote(u));
            dataset.setValue(spot);
            m_underlyings.get(u.getConid()).getSettings().setBaseValue(spot);
            // Reading each call's price also asks for its quote the first time, so the curve waits
            // until those quotes arrive and trigger update again.
            Map<Double, Integer> calls = ClientHub.getInstance().getSurfaceService().options(u.getConid(), dataset.getInfo().getName(), true);
            List<Double> premiums = new ArrayList<>();
            for (Integer conid : calls.values()) {
                premiums.add(price(quote(m_session.getMarketData(conid))));
            }
            // m_computed.add comes last, so the dataset is marked only when a curve is built,
            // which needs a spot and every call premium above 0; premiums of 2.5, 0 and 1.1 give
            // no curve until the second is quoted.
            if (spot > 0 && !calls.isEmpty() && premiums.stream().allMatch(p -> p > 0) && m_computed.add(dataset)) {
                addCurve((VolCurveDataset) dataset, u, spot, new ArrayList<>(calls.keySet()), premiums);
            }
        }
        // The selected expiry is refreshed even when no curve was built, so its table follows the
        // latest spot.
        refreshSelected();
    }

    /** The curve of the implied volatilities of the calls' prices, stored in the database unless the expiry's newest stored curve (another window's too) has the same points. */
    private void addCurve(VolCurveDataset dataset, MarketData u, double spot, List<Double> strikes, List<Double> premiums) {
        // The pricer gets the same inputs as in refreshSelected, except that the spot is the one
        // update has checked.
        OptionPricer pricer = pricer(dataset);
        double years = years(dataset.getInfo().getName());
        pricer.setTimeToExpiry(years);
        pricer.setInterestRate(rate(u, years));
        pricer.setDividendYield(lending(u, years));
        pricer.setUnderlying(spot, new ContractID(u.getConid()));
        pricer.setPvDividends(dividends(u, dataset, rate(u, years)));
        VolCurveModel model = new VolCurveModel(dataset.getKey(), VolUnit.PerYear, MarketStatus.UNKNOWN);
        List<BigDecimal> points = new ArrayList<>();
        // Strikes and premiums line up by index because update built them from the keys and the
        // values of the same map.
        for (int i = 0; i < strikes.size(); i++) {
            pricer.setStrike(strikes.get(i));
            // The calculator solves for the volatility at which the call at the strike just set is
            // worth the premium.
            double vol = pricer.getCalculator().impliedVolatility(premiums.get(i));
            // a price below the option's value at any volatility gives none
            if (vol > 0) {
                // The points and the model gain a strike together, so the curve's strikes are
                // exactly those that have a volatility.
                points.add(BigDecimal.valueOf(strikes.get(i)));
                model.add(new StrikeVolatility(points.get(points.size() - 1), new VolatilityValue(vol, VolUnit.PerYear)));
            }
        }
        // The curve is stamped with the current time, which is compared with the stored curve's
        // time below.
        InterpolatedVolCurve curve = new InterpolatedVolCurve(System.currentTimeMillis(), dataset.getKey(), points.toArray(new BigDecimal[0]), model, spot,
                VolUnit.PerYear, VolSource.VOLCURVE);
        List<VolCurveInfo> stored = m_history.load(dataset.getKey());
        // The last curve loaded counts as the newest stored.
        VolCurveInfo newest = stored.isEmpty() ? null : stored.get(stored.size() - 1);
        // Two curves count as equal when their strike arrays match and their scaled values differ
        // by at most 1e-9 at every strike.
        if (newest != null && Arrays.equals(newest.getStrikes(), curve.getStrikes())
                && points.stream().allMatch(k -> Math.abs(newest.scaleValue(k.doubleValue()) - curve.scaleValue(k.doubleValue())) <= 1e-9)) {
            // another window may have stored it since this one read the expiry's curves
            if (dataset.getCurve() == null || dataset.getCurve().getTimestamp() < newest.getTimestamp()) {
                dataset.addCurve(newest);
            }
            return;
        }
        // A curve with no stored match is stored and shown.
        m_history.save(curve);
        dataset.addCurve(curve);
    }

    /** The contract's quote, asked for once; the window updates with each change of it. */
    private RatingCell quote(MarketData data) {
        // Empty market data is never subscribed, but its snapshot is still returned.
        if (!MarketData.isEmpty(data) && !m_quotes.containsKey(data)) {
            // Quote changes arrive off the Swing thread, so update is moved onto it.
            Runnable listener = () -> SwingUtilities.invokeLater(this::update);
            m_quotes.put(data, listener);
            data.record().addListener(listener);
            // The listener is attached before the quote is requested, so the first answer also
            // runs update.
            m_session.requestQuote(data);
        }
        return data.getSnapshotRecord();
    }

    /** The mid of bid and ask (an option far out of the money is bid at 0), else the last price, else the close. */
    private static double price(RatingCell quote) {
        // Example: a bid of 0 and an ask of 0.10 give 0.05; with a negative bid or no positive ask
        // the last price is used when above 0, else the close.
        if (quote.getBid() >= 0 && quote.getAsk() > 0) {
            return (quote.getBid() + quote.getAsk()) / 2;
        }
        return quote.getLast() > 0 ? quote.getLast() : quote.getClosePrice();
    }

    private static double years(String expiry) {
        // Counts calendar days from today to the yyyyMMdd expiry and divides by 365; an expiry
        // already past gives a negative term, and an ill-formed one throws.
        return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(expiry, DateTimeFormatter.BASIC_ISO_DATE)) / 365.0;
    }

    /** The present value of the underlying's dividends from today to the expiry, from the schedule that the session was given. */
    private double dividends(MarketData u, VolCurveDataset dataset, double rate) {
        DividendSchedule schedule = m_underlyings.get(u.getConid()).getDividends();
        // With no schedule given to the session the dividends are 0.
        return schedule == null ? 0 : schedule.presentValue(new Expiry(System.currentTimeMillis()), dataset.getKey().getChainExpiry(), rate, false);
    }

    /** The rate of the underlying's currency at the term, as the interest pane holds it. */
    private static double rate(MarketData u, double years) {
        InterestRateSeries rates = ControlSettings.getInstance().getInterest(new Currency(u.getCurrency()));
        // Both a missing series and a rate of Double.MAX_VALUE give 0.
        double rate = rates == null ? Double.MAX_VALUE : rates.getRate(years);
        return rate == Double.MAX_VALUE ? 0 : rate;
    }

    /** The lending yield applied to the underlying at the term; 0 before one is applied. */
    private static double lending(MarketData u, double years) {
        LendingRate lending = ControlSettings.getInstance().getLendingCurve(new ContractID(u.getConid()));
        // Both a missing curve and a rate of Double.MAX_VALUE give 0.
        double rate = lending == null ? Double.MAX_VALUE : lending.getRate(years);
        return rate == Double.MAX_VALUE ? 0 : rate;
    }

    @Override
    public PlotController getModel() {
        // Plots and panels built on this controller share the one ControlModel made in
        // addComponents.
        return m_model.getController();
    }

    /** The window keeps one plot controller: there is no switch to tell of. */
    @Override
    public void dispatchEvent(ModelSwitchListener listener) {
    }

    @Override
    public String translate(String key) {
        // Both lookups use the same language table.
        return Language.get(key);
    }

    @Override
    public String translateAlternate(String key) {
        return Language.get(key);
    }
}
