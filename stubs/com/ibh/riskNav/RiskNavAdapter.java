package com.ibh.riskNav;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.time.Expiry;
import com.ib.odm.ia.HistVolCurve;
import com.ib.risknav.beta.CalculationMethod;
import com.ib.risknav.odm.briefmargin.BriefMarginCallbackIf;
import com.ib.risknav.odm.briefmargin.BriefMarginReport;
import com.ib.risknav.pfanalytics.PortfolioAnalyticsRequest;
import com.ib.risknav.var.OnDemandVARCallbackIf;
import com.ib.risknav.var.OnDemandVarReport;
import com.ib.risknav.var.VarRequestParams;
import com.ib.risknav.var.VarScenarioReport;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import app.jalvatra.DynPscanManager;
import app.jalvatra.JalvaTra;

import bravania.OdmQueryTransporter;
import bravania.OdmTransporterObserverITF;
import bravania.OnDemandQuery;

import calvarel.Directory;
import calvarel.IaAdapterIf;
import calvarel.IaTraderIf;
import calvarel.RiskNavAdapterIf;
import calvarel.ia.PortfolioAnalysisIf;
import calvarel.ia.PortfolioIf;
import calvarel.ia.TheoreticalPriceSet;
import calvarel.risknav.AlarmCallbackException;
import calvarel.risknav.AlarmCallbackIf;
import calvarel.risknav.FrameDefinition;
import calvarel.risknav.OptionPortfolioAlarmKeyIf;
import calvarel.risknav.PortfolioAnalysisFrameIf;

import jalvatra.api.IllegalScenarioException;
import jalvatra.api.RiskPositionObserverITF;

/**
 * Stand-in for the outside risk navigator engine, which the program loads by class name (app.IaAdapter.riskNavigator());
 * the engine is not rebuilt. Its portfolio window is a plain frame: the portfolio's name, a contract id and a quantity
 * to type, and menus whose items make the engine's calls on the program's adapter (IaAdapterIf), trader and JalvaTra
 * for the shown portfolio, writing each answer into the window's log. Its editors are plain panels over the adapter's
 * beta calls.
 */
public class RiskNavAdapter implements RiskNavAdapterIf {
    private final ExecutorService dbThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "RiskNavDb");
        t.setDaemon(true);
        return t;
    });

    private static IaAdapterIf adapter() {
        return Directory.getInstance().getIaAdapter();
    }

    @Override
    public PortfolioAnalysisFrameIf createPortfolioAnalysisFrame(PortfolioAnalysisIf portfolioAnalysis, Object twsOptions, List<JMenu> twsMenus) {
        Frame frame = new Frame(adapter().getLanguage().getJtsString("Risk_Navigator") + " - " + portfolioAnalysis);
        JMenuBar bar = new JMenuBar();
        twsMenus.forEach(bar::add);
        frame.setJMenuBar(bar);
        frame.setContentPane(createTpsContentPane(portfolioAnalysis, null));
        frame.setSize(640, 420);
        frame.setVisible(true);
        return frame;
    }

    @Override
    public JPanel createTpsContentPane(PortfolioAnalysisIf tps, PortfolioAnalysisIf originalUnhedgedTps) {
        return new PortfolioPane((PortfolioIf) tps);
    }

    @Override
    public RiskPositionObserverITF getRiskPositionObserver() {
        return new RiskPositionObserverITF() { };
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
    }

    @Override
    public FrameDefinition getIndustryEditor() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JLabel(adapter().getLanguage().getJtsString("All_Industries")), BorderLayout.NORTH);
        return new FrameDefinition(adapter().getLanguage().getJtsString("Industry_Editor"), panel, Collections.emptyList());
    }

    /** Betas set by hand: imported from or exported to a CSV file through the adapter. */
    @Override
    public FrameDefinition getCustomBetaEditor() {
        JTextArea log = new JTextArea(12, 40);
        Map<ContractID, Double>[] betas = new Map[] { Collections.emptyMap() };
        ContractID[] benchmark = new ContractID[1];
        JButton importCsv = new JButton(adapter().getLanguage().getJtsString("Import"));
        importCsv.addActionListener(e -> adapter().importManualBetaFromCsv(log, (message, imported, bench) -> {
            betas[0] = imported;
            benchmark[0] = bench;
            log.append(message + " " + imported + (bench == null ? "" : " benchmark " + bench) + "\n");
        }));
        JButton exportCsv = new JButton(adapter().getLanguage().getJtsString("Export"));
        exportCsv.addActionListener(e -> adapter().exportManualBetaToCsv(log, betas[0], benchmark[0]));
        JPanel buttons = new JPanel();
        buttons.add(importCsv);
        buttons.add(exportCsv);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(buttons, BorderLayout.NORTH);
        panel.add(new JScrollPane(log), BorderLayout.CENTER);
        return new FrameDefinition(adapter().getLanguage().getJtsString("Manual_Beta"), panel, Collections.emptyList());
    }

    /** A contract's beta against a benchmark by the chosen method, asked of the adapter. */
    @Override
    public FrameDefinition getBetaScenarioEditor() {
        JTextField contract = new JTextField(8);
        JTextField bench = new JTextField(8);
        JComboBox<CalculationMethod> method = new JComboBox<>(CalculationMethod.values());
        JLabel beta = new JLabel(" ");
        JButton ask = new JButton(adapter().getLanguage().getJtsString("Beta"));
        ask.addActionListener(e -> {
            try {
                ContractID cid = ContractID.create(Integer.parseInt(contract.getText().trim()));
                ContractID benchmark = ContractID.create(Integer.parseInt(bench.getText().trim()));
                adapter().setBetaCalculationMethod((CalculationMethod) method.getSelectedItem());
                adapter().getOnDemandBeta(cid, benchmark, value -> SwingUtilities.invokeLater(() -> beta.setText(value)));
            } catch (NumberFormatException ex) {
                beta.setText(adapter().getLanguage().getJtsString("Contract_ID") + ": " + ex.getMessage());
            }
        });
        JPanel grid = new JPanel(new GridLayout(0, 2));
        grid.add(new JLabel(adapter().getLanguage().getJtsString("Contract_ID")));
        grid.add(contract);
        grid.add(new JLabel(adapter().getLanguage().getJtsString("Benchmark")));
        grid.add(bench);
        grid.add(new JLabel(adapter().getLanguage().getJtsString("Method")));
        grid.add(method);
        grid.add(ask);
        grid.add(beta);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(grid, BorderLayout.NORTH);
        return new FrameDefinition(adapter().getLanguage().getJtsString("Beta_Scenario"), panel, Collections.emptyList());
    }

    @Override
    public void reportHedgeOrderCreationError(ContractID cid, IaTraderIf.HedgeOrderErrorCode errorCode, String errorInfo, String errorScanId) {
        adapter().errMessage("Hedge order of " + cid + ": " + errorCode + " " + errorInfo);
    }

    @Override
    public boolean isReadyForContractRiskChangedEvents() {
        return true;
    }

    @Override
    public AlarmCallbackIf retrieveSubmitterAlarmCallback(OptionPortfolioAlarmKeyIf key) throws AlarmCallbackException {
        throw new AlarmCallbackException("No alarms in this engine: " + key);
    }

    @Override
    public boolean isFeatureSupported(String feature_) {
        return false;
    }

    @Override
    public String getAppliedIbisPfDir() {
        return new File(adapter().getEnvironmentDirectory(), IBIS_PFS_DIR).getAbsolutePath();
    }

    @Override
    public void scrapeGlobalSettings() {
    }

    @Override
    public void onCalculationMethodMsgArrived(CalculationMethod calcMethod, List<String> componentMessageKeys) {
    }

    @Override
    public void runInDbThread(Runnable r) {
        dbThread.execute(r);
    }

    /** The engine's portfolio window. */
    static final class Frame extends JFrame implements PortfolioAnalysisFrameIf {
        Frame(String title) {
            super(title);
        }
    }

    /** A portfolio's pane: the contract and quantity the calls take, the menus that make them and the log of the answers. */
    static final class PortfolioPane extends JPanel {
        private final PortfolioIf portfolio;
        final JTextField contract = new JTextField(8);
        final JTextField quantity = new JTextField("100", 6);
        final JTextArea log = new JTextArea(14, 50);

        PortfolioPane(PortfolioIf portfolio) {
            super(new BorderLayout());
            this.portfolio = portfolio;
            setName(String.valueOf(portfolio));
            log.setEditable(false);
            log.setName("log");
            IaAdapterIf a = adapter();
            JMenuBar menus = new JMenuBar();
            JMenu risk = menu(menus, "Risk");
            item(risk, "Brief_Margin", () -> a.getOnDemandBriefMargin(portfolio, new BriefMarginCallbackIf() {
                @Override
                public void onBriefMargin(BriefMarginReport report) {
                    print("Brief margin: initial " + a.sFormat(report.getTotalMargin().getInitial()) + ", maintenance "
                            + a.sFormat(report.getTotalMargin().getMaintenance()) + " " + report.getBaseCurrency());
                }

                @Override
                public void onBriefMarginError(String errorMessage) {
                    print("Brief margin: " + errorMessage);
                }
            }));
            item(risk, "On_Demand_Margin", () -> a.showOnDemandMargin(portfolio));
            item(risk, "Margin_Modes", () -> a.getMarginModes(modes -> print("Margin modes: " + modes)));
            item(risk, "Value_at_Risk", () -> a.getOnDemandVARReport(portfolio, new VarRequestParams(IaAdapterIf.VarScenarioType.Historical,
                    Integer.valueOf(1), Currency.USD, new BigDecimal("0.99"), new BigDecimal("0.6")), new OnDemandVARCallbackIf() {
                @Override
                public void onVarReport(OnDemandVarReport report) {
                    for (BigDecimal pct : report.getParams().getVarPcts()) {
                        VarScenarioReport scenario = report.getVarScenario(pct);
                        print("VaR " + pct.movePointRight(2).stripTrailingZeros().toPlainString() + "%: " + a.sFormat(-scenario.getAggregatedPortfolioValue().getChangeAbs())
                                + ", expected shortfall " + a.sFormat(-scenario.getExpectedShortfall().getChangeAbs())
                                + (report.hasFailedConids() ? ", not priced " + report.getFailedConids() : ""));
                    }
                }

                @Override
                public void onVarError(String errorMessage) {
                    print("VaR: " + errorMessage);
                }
            }));
            item(risk, "Net_Asset_Value", () -> a.getPortfolioAnalytics(PortfolioAnalyticsRequest.newBuilder(Collections.singleton(
                    portfolio.isAccountSpecific() ? portfolio.getName() : a.getJConQueryToolAdapter().getLogonAccount())).nav().id("risknav").build(),
                    response -> print("NAV: " + (response.isError() ? response.getRejectReason() : response.getNavByAccount().values()))));
            item(risk, "Option_Scenario_Analysis", () -> {
                try {
                    a.getJalvaTra().subscribeOSA(portfolio.getName(), null, Collections.singleton(conid()), false, System.currentTimeMillis());
                    print("Option scenario analysis of " + conid() + " subscribed");
                    priceSets(conid());
                } catch (IllegalScenarioException e) {
                    print("Option scenario analysis: " + e.getMessage());
                }
            });
            item(risk, "Historical_Volatility", this::historicalVolatility);
            JMenu trade = menu(menus, "Trade");
            item(trade, "Flatten", () -> a.getIaTrader().tradeAllPositions(portfolio));
            item(trade, "Close_Position", () -> a.getIaTrader().tradeSelectedPosition(portfolio, conid(), null));
            item(trade, "Hedge", () -> a.getIaTrader().hedgeBasket(null, portfolio, new IaTraderIf.Pos(conid(), -quantity())));
            item(trade, "Trade_Difference", () -> a.getIaTrader().tradeDifference(null, portfolio, new IaTraderIf.Pos(conid(), quantity())));
            JMenu tools = menu(menus, "Tools");
            for (IaAdapterIf.TWSTool tool : IaAdapterIf.TWSTool.values()) {
                item(tools, tool.getJtsStringKey(), () -> a.showTwsTool(tool, conid()));
            }
            JPanel fields = new JPanel();
            fields.add(new JLabel(a.getLanguage().getJtsString("Contract_ID")));
            fields.add(contract);
            fields.add(new JLabel(a.getLanguage().getJtsString("Quantity")));
            fields.add(quantity);
            JPanel top = new JPanel(new BorderLayout());
            top.add(menus, BorderLayout.NORTH);
            top.add(fields, BorderLayout.CENTER);
            add(top, BorderLayout.NORTH);
            add(new JScrollPane(log), BorderLayout.CENTER);
        }

        private ContractID conid() {
            return ContractID.create(Integer.parseInt(contract.getText().trim()));
        }

        private double quantity() {
            return Double.parseDouble(quantity.getText().trim());
        }

        void print(String text) {
            SwingUtilities.invokeLater(() -> log.append(text + "\n"));
        }

        private static JMenu menu(JMenuBar bar, String key) {
            JMenu menu = new JMenu(adapter().getLanguage().getJtsString(key));
            bar.add(menu);
            return menu;
        }

        private void item(JMenu menu, String key, Runnable call) {
            JMenuItem item = new JMenuItem(adapter().getLanguage().getJtsString(key));
            item.addActionListener(e -> {
                try {
                    call.run();
                } catch (RuntimeException ex) {
                    print(item.getText() + ": " + ex);
                }
            });
            menu.add(item);
        }

        /**
         * The price sets that the program's scan computes for the contract, once it has the contract's own; none when the
         * scan doesn't ask for it (the portfolio doesn't hold it) or has none for it within 30 s.
         */
        private void priceSets(ContractID conid) {
            JalvaTra jalvaTra = (JalvaTra) adapter().getJalvaTra();
            DynPscanManager scan = jalvaTra.getDynamicScan(portfolio.getName());
            AtomicBoolean shown = new AtomicBoolean();
            AtomicBoolean late = new AtomicBoolean();
            Runnable listener = new Runnable() {
                @Override
                public void run() {
                    boolean none = scan.getPriceSet(conid) == null;
                    if ((!none || late.get() || !scan.isRequested(conid)) && shown.compareAndSet(false, true)) {
                        jalvaTra.getStore().removeUpdateListener(this);
                        if (none) {
                            print("Option scenario analysis of " + conid + ": no price sets");
                            return;
                        }
                        for (TheoreticalPriceSet set : new ArrayList<>(scan.getPriceSets())) {
                            StringBuilder points = new StringBuilder();
                            set.getPriceScan().forEach(p -> points.append(points.length() == 0 ? "at " : ", at ").append(adapter().sFormat(p.x)).append(": ").append(adapter().sFormat(p.y)));
                            print("Price set of " + set.getConid() + " over " + set.getUnderlyingConid() + ": " + points);
                        }
                    }
                }
            };
            jalvaTra.getStore().addUpdateListener(listener);
            listener.run();
            javax.swing.Timer wait = new javax.swing.Timer(30000, e -> {
                late.set(true);
                listener.run();
            });
            wait.setRepeats(false);
            wait.start();
        }

        /** The contract's historical volatility curves as of today, asked of the on-demand server. */
        private void historicalVolatility() {
            HistVolCurve.Request request = HistVolCurve.Request.newBuilder(conid()).asOf(new Expiry(new GregorianCalendar())).build();
            OdmQueryTransporter transporter = new OdmQueryTransporter();
            transporter.addObserver(new OdmTransporterObserverITF() {
                @Override
                public void onResponseReady(long requestId, String responseFilePath) {
                    try {
                        HistVolCurve.Response response = HistVolCurve.Response.success(request, new String(Files.readAllBytes(Paths.get(responseFilePath)), "UTF-8"));
                        response.getCurves().forEach((key, curve) -> print("Volatility " + key.getExpiry() + ": " + curve.getFitType() + " "
                                + fourDecimals(curve.getFit().getVolatility(curve.getFit().getMinK())) + " at " + curve.getFit().getMinK() + ", "
                                + fourDecimals(curve.getFit().getVolatility(curve.getFit().getMaxK())) + " at " + curve.getFit().getMaxK()));
                        if (response.isError() || response.getCurves().isEmpty()) {
                            print("Volatility: " + (response.isError() ? response.getRejectReason() : "no curves"));
                        }
                    } catch (IOException e) {
                        print("Volatility: " + e);
                    }
                    transporter.stop();
                }

                @Override
                public void onRequestRejected(long requestId, String reason) {
                    print("Volatility: " + reason);
                    transporter.stop();
                }
            });
            transporter.request(new OnDemandQuery(request.toString(), adapter().getMarginSrvURL()));
        }

        private static String fourDecimals(double value) {
            return String.format("%.4f", value);
        }
    }
}
