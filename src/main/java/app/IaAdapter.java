/*
 * Serves the risk navigator engine on top of a running ClientSession: engine loading and frame
 * setup, server URLs, Swing dialogs, portfolio files, on-demand risk queries and a locally
 * computed beta. Portfolios are stored as small XML files in an rnpfs folder under the settings
 * directory, and the same XML, built from the session's position messages, is the body of margin,
 * sensitivity and VaR queries. Every query goes through one lazily created OdmQueryTransporter,
 * and a per-query observer routes the reply by query id to a converter and then to the caller's
 * callback. The lazily built members are created under this object's lock and cleared by destroy.
 */
package app;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.ContractSelectorIf;
import com.ib.jolt.util.Destroyable;
import com.ib.risknav.beta.CalculationMethod;
import com.ib.risknav.odm.briefmargin.BriefMarginCallbackIf;
import com.ib.risknav.odm.briefmargin.BriefMarginReport;
import com.ib.risknav.odm.briefmargin.BriefMarginUtils;
import com.ib.risknav.odm.briefmargin.MarginBean;
import com.ib.risknav.odm.briefmargin.MarginModes;
import com.ib.risknav.pfanalytics.PortfolioAnalyticsRequest;
import com.ib.risknav.pfanalytics.PortfolioAnalyticsResponse;
import com.ib.risknav.var.OnDemandVARCallbackIf;
import com.ib.risknav.var.OnDemandVarReport;
import com.ib.risknav.var.OnDemandVarReportBuilder;
import com.ib.risknav.var.OnDemandVarReportParser;
import com.ib.risknav.var.VarRequestParams;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import bravania.OdRiskServiceControlIf;
import bravania.OdmQueryTransporter;
import bravania.OdmTransporterObserverITF;
import bravania.OnDemandQuery;

import calvarel.Directory;
import calvarel.IaAdapterIf;
import calvarel.IaTraderIf;
import calvarel.JConQueryToolAdapterIf;
import calvarel.RiskNavAdapterIf;
import calvarel.ia.CloseableTransferHandlerHolderIf;
import calvarel.ia.CustomerAccountIf;
import calvarel.ia.FormatToolsIf;
import calvarel.ia.GuiToolsIf;
import calvarel.ia.LanguageIf;
import calvarel.ia.OptionPortfolioIf;
import calvarel.ia.OrderTicketFactoryIf;
import calvarel.ia.PortfolioAnalysisIf;
import calvarel.ia.PortfolioIf;
import calvarel.ia.VirtualPortfolioIf;
import calvarel.risknav.FrameDefinition;

import app.gui.ViewUtils;
import app.jalvatra.FeatureFlags;
import app.jalvatra.JalvaTra;

import hmdscore.DataManager;
import hmdscore.data.BarItem;
import hmdscore.data.BarSeries;

import jalvatra.api.AccountITF;
import jalvatra.api.JalvaTraITF;
import jalvatra.api.RiskPortfolioDescriptors.ExposureFeeMap;

import jalrotor.PortfolioType;
import jclient.ClientSession;
import jfix.FixMessage;
import jfix.FixTags;

import portfolio.xml.CustomerPortfolioAccount;
import portfolio.xml.PortfolioXmlWriter;
import portfolio.xml.PositionInfo;

import trader.tab.TabPlacement;

import zentalix.EnlargedCLSPscanTransporterITF;
import zentalix.PscanTransporter;

/**
 * The program's side of the risk navigator: server addresses, the GUI, language and format tools,
 * portfolios, trading and the on-demand risk queries, over the running session. Started with the
 * session ({@link #start(ClientSession)}) and destroyed by the directory when it stops.
 */
public class IaAdapter implements IaAdapterIf {
    private static final Logger LOGGER = LogManager.getLogger("RiskNav");

    /** Address of the risk servers; the settings' risknav.server overrides it. */
    public static final String SERVER_PROPERTY = "risknav.server";
    /**
     * Used when the system property is unset; serverAddress strips one trailing slash from either
     * value before paths such as /risk or /odm are appended.
     */
    private static final String DEFAULT_SERVER = "http://localhost:7600";
    private static final String PORTFOLIO_EXTENSION = "xml";
    /**
     * Field key under which each position message carries its size; it is read with 0 as the
     * default, so a position lacking it exports and posts as zero.
     */
    private static final int QUANTITY = 53;
    /**
     * Field key for a position's average price; it is read with NaN as the default, which sFormat
     * turns into an empty cell.
     */
    private static final int AVG_PRICE = 6;

    private final ClientSession m_session;
    private final IaTrader m_trader;
    private final JConQueryToolAdapter m_queryTool;
    private final Language m_language = new Language();
    private final Formats m_formats = new Formats();
    /**
     * m_guiTools, m_jalvaTra and m_odmTransporter are built on first use under this object's lock
     * and set back to null by destroy, so a getter called after destroy builds a fresh one.
     */
    private GuiToolsIf m_guiTools;
    private JalvaTra m_jalvaTra;
    private OdmQueryTransporter m_odmTransporter;
    /**
     * Read once at the start of each getOnDemandBeta call, so changing it affects only requests
     * made afterwards.
     */
    private CalculationMethod m_betaMethod = CalculationMethod.DAILY;

    public IaAdapter(ClientSession session) {
        m_session = session;
        // The trader and query tool are built at once, unlike the lazily created members above.
        m_trader = new IaTrader(session);
        m_queryTool = new JConQueryToolAdapter(session);
    }

    /** The outside risk navigator engine, loaded by its class name. */
    public static final String RISK_NAVIGATOR = "com.ibh.riskNav.RiskNavAdapter";

    /** The risk navigator engine: the directory's, else the engine loaded by name and set on the directory; null if it can't be had. */
    public static synchronized RiskNavAdapterIf riskNavigator() {
        // Synchronized on the class so two first callers cannot both load and set an engine. When
        // loading fails the error is logged, the directory stays empty, the method returns null
        // and the next call tries again.
        Directory directory = Directory.getInstance();
        if (directory.getRiskNavAdapter() == null) {
            try {
                // Needs an accessible no-argument constructor; a missing class or a constructor
                // that throws lands in the catch below.
                directory.setRiskNavAdapter((RiskNavAdapterIf) Class.forName(RISK_NAVIGATOR).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | LinkageError e) {
                LOGGER.error("No risk navigator engine: " + e);
            }
        }
        return directory.getRiskNavAdapter();
    }

    /** Shows a frame definition of the engine in a content's frame: its content, menus, customization and hotkeys. */
    public static void show(FrameDefinition definition, trader.tab.TabbedFrame frame) {
        // A null definition is ignored, so callers may pass the engine's result straight in.
        if (definition == null) {
            return;
        }
        // The tab takes the definition's title as its component name before it is added.
        definition.getContent().setName(definition.getTitle());
        frame.addComponent(definition.getContent(), TabPlacement.DEFAULT);
        if (!definition.getMenus().isEmpty()) {
            // The definition's menus are appended to the frame's existing bar when it has one, so
            // earlier menus stay; a new bar is made only when the frame has none.
            JMenuBar bar = frame.getJMenuBar() != null ? frame.getJMenuBar() : new JMenuBar();
            definition.getMenus().forEach(bar::add);
            frame.setJMenuBar(bar);
        }
        // Customization and hotkeys run only after the content and menus are in place.
        definition.customizeFrame(frame);
        definition.getHotkeyInstaller().installHotkeys(frame);
    }

    /** Starts the risk navigator's session over the program's session. */
    public static void start(ClientSession session) {
        // Each call builds a new adapter over the session and hands it to the directory, which
        // then works through it.
        Directory.getInstance().startDirectory(new IaAdapter(session));
    }

    @Override
    public synchronized void destroy() {
        // Tears down in order: the query transporter, then the position store (stopped before its
        // store is shut down), then the GUI tools. Each field is cleared, so the lazy getters
        // rebuild on the next call.
        if (m_odmTransporter != null) {
            m_odmTransporter.stop();
            m_odmTransporter = null;
        }
        if (m_jalvaTra != null) {
            m_jalvaTra.stop();
            m_jalvaTra.getStore().shutdown();
            m_jalvaTra = null;
        }
        if (m_guiTools != null) {
            m_guiTools.destroy();
            m_guiTools = null;
        }
    }

    @Override
    public IaTraderIf getIaTrader() {
        return m_trader;
    }

    /** The session's positions in a JalvaTra store, loaded on first use and again whenever the session's data change. */
    @Override
    public synchronized JalvaTraITF getJalvaTra() {
        // On first call the store is filled from the session and a data listener is registered to
        // reload it. The listener is added only when a new store is made, not on every call.
        if (m_jalvaTra == null) {
            m_jalvaTra = new JalvaTra(new FeatureFlags());
            m_jalvaTra.load(m_session);
            m_session.addDataListener(this::reloadPositions);
        }
        return m_jalvaTra;
    }

    /**
     * Synchronized with getJalvaTra and destroy, so a reload never runs against a store that is
     * being created or torn down; after destroy the null check makes it do nothing.
     */
    private synchronized void reloadPositions() {
        if (m_jalvaTra != null) {
            m_jalvaTra.load(m_session);
        }
    }

    @Override
    public synchronized GuiToolsIf getGuiTools() {
        if (m_guiTools == null) {
            m_guiTools = new ViewUtils();
        }
        return m_guiTools;
    }

    @Override
    public FormatToolsIf getFormatTools() {
        return m_formats;
    }

    @Override
    public LanguageIf getLanguage() {
        return m_language;
    }

    @Override
    public EnlargedCLSPscanTransporterITF createEnlargedCLSPscanTransporter() {
        // Each call makes a new transporter labeled with the build number and placed in the
        // caller's thread group.
        return new PscanTransporter("RiskNav", getGuiTools().getBuildNo(), Thread.currentThread().getThreadGroup());
    }

    @Override
    public CloseableTransferHandlerHolderIf getECImporter(PortfolioIf portfolio, ActionListener importExportCB) {
        return () -> { };
    }

    @Override
    public boolean isClipBoardNonEmpty() {
        // Any RuntimeException from the system clipboard, such as when another application holds
        // it or no display is present, counts as an empty clipboard.
        try {
            return Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(DataFlavor.stringFlavor);
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public boolean importClipBoardContent(JComponent parent) {
        return false;
    }

    @Override
    public JFileChooser getPortfolioFileChooser(PortfolioAnalysisIf pi) {
        // Opens in the portfolio directory, which is created if needed, and shows only .xml files
        // under the localized label.
        JFileChooser chooser = new JFileChooser(portfolioDirectory());
        chooser.setFileFilter(new FileNameExtensionFilter(m_language.getJtsString("Portfolio"), PORTFOLIO_EXTENSION));
        return chooser;
    }

    @Override
    public String getBaseNameOnFileFilter(String fName) {
        // Strips the suffix case-insensitively: "Tech.XML" gives "Tech", while "Tech.csv" and null
        // come back unchanged.
        String suffix = "." + PORTFOLIO_EXTENSION;
        return fName != null && fName.toLowerCase().endsWith(suffix) ? fName.substring(0, fName.length() - suffix.length()) : fName;
    }

    @Override
    public File makeCompliantPortfolioFile(File f) {
        // Appends .xml unless the name already ends with it in any case: "a" becomes "a.xml",
        // "a.txt" becomes "a.txt.xml" and "A.XML" is returned as is. A file with no parent yields
        // a path relative to the working directory.
        return f.getName().toLowerCase().endsWith("." + PORTFOLIO_EXTENSION) ? f : new File(f.getParentFile(), f.getName() + "." + PORTFOLIO_EXTENSION);
    }

    @Override
    public boolean isReservedVirtualPortfolioName(String name) {
        return PortfolioIf.MY_COMBOS_PF_NAME.equals(name) || VirtualPortfolioIf.QUICK_PNL_PORTFOLIO.equals(name)
                || VirtualPortfolioIf.CLONED_PORTFOLIO.equals(name);
    }

    @Override
    public void writePortfolioXML(String realOrQuickPortfListId, PortfolioIf pi) throws IOException {
        // Writes under the portfolio directory with the id as file name, overwriting any earlier
        // file of that name.
        File file = makeCompliantPortfolioFile(new File(portfolioDirectory(), realOrQuickPortfListId));
        try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            out.write(portfolioXml(pi));
        }
    }

    @Override
    public void saveVirtualPortfolio(VirtualPortfolioIf pi) throws IOException {
        // A portfolio gets its file path only once, from its name at first save; later saves keep
        // that path even if the name changes.
        if (pi.getFile() == null) {
            pi.setFile(makeCompliantPortfolioFile(new File(portfolioDirectory(), pi.getName())));
        }
        try (Writer out = Files.newBufferedWriter(pi.getFile().toPath(), StandardCharsets.UTF_8)) {
            out.write(portfolioXml(pi));
        }
        // Reached only when the write succeeds, so a failed save leaves the portfolio marked as
        // edited.
        pi.clearPositionEdited();
    }

    @Override
    public void deleteVirtualPortfolio(String portfolioName) {
        File file = makeCompliantPortfolioFile(new File(portfolioDirectory(), portfolioName));
        // A missing file is not an error; only a failed delete of an existing file is reported.
        if (file.exists() && !file.delete()) {
            errMessage("Could not delete " + file);
        }
    }

    @Override
    public void exportRealPortfolio(String coma, boolean showPrices, boolean selectedItems, boolean excelWithNoCurrencySymbol) throws IOException {
        // Always the same file name in the portfolio directory, replaced by each export.
        File file = new File(portfolioDirectory(), "portfolio.csv");
        // coma separates every cell. The header gains an Avg Price column only when showPrices is
        // set, matching the rows written below.
        StringBuilder sb = new StringBuilder("Account").append(coma).append("Symbol").append(coma).append("Position");
        if (showPrices) {
            sb.append(coma).append("Avg Price");
        }
        sb.append('\n');
        for (FixMessage position : m_session.getPositionMessages()) {
            sb.append(position.getString(FixTags.ACCOUNT, "")).append(coma).append(position.getSymbol()).append(coma)
                    .append(position.getDouble(QUANTITY, 0));
            if (showPrices) {
                // A missing average price is read as NaN, and sFormat prints it as an empty cell.
                sb.append(coma).append(sFormat(position.getDouble(AVG_PRICE, Double.NaN)));
            }
            sb.append('\n');
        }
        Files.write(file.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        logMessage("Portfolio exported to " + file);
    }

    @Override
    public JConQueryToolAdapterIf getJConQueryToolAdapter() {
        return m_queryTool;
    }

    @Override
    public void createNewWhatIfPortfolio(Window owner) {
        // Cancel returns null; a blank or reserved name is dropped without a message.
        String name = JOptionPane.showInputDialog(owner, m_language.getJtsString("Portfolio_Name"));
        if (name != null && !name.trim().isEmpty() && !isReservedVirtualPortfolioName(name)) {
            try {
                // CREATE_NEW makes an existing file with that name fail with an IOException, which
                // is reported through errMessage, instead of being overwritten. The new file holds
                // an empty Portfolio element with the escaped, trimmed name.
                Files.write(makeCompliantPortfolioFile(new File(portfolioDirectory(), name.trim())).toPath(),
                        ("<Portfolio name=\"" + xml(name.trim()) + "\"/>\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE_NEW);
            } catch (IOException e) {
                errMessage(e);
            }
        }
    }

    @Override
    public void closePortfolio(PortfolioAnalysisIf pi) {
        logMessage("Portfolio closed: " + pi);
    }

    @Override
    public void logMessage(Object msg) {
        LOGGER.info(msg);
    }

    @Override
    public void errMessage(Object msg) {
        LOGGER.error(msg);
    }

    @Override
    public String sFormat(double sd) {
        // The magnitude is what gets checked, so negatives keep their sign: -1234.5 gives
        // "-1,234.50". NaN, infinities and ±Double.MAX_VALUE give an empty string.
        return sIsValidNonNegativeValue(Math.abs(sd)) ? m_formats.getNumberFormat("#,##0.00").format(sd) : "";
    }

    @Override
    public boolean sIsValidNonNegativeValue(double sd) {
        // Double.MAX_VALUE is rejected along with NaN, infinities and negatives; zero passes.
        return !Double.isNaN(sd) && !Double.isInfinite(sd) && sd >= 0 && sd != Double.MAX_VALUE;
    }

    /** The risk servers' address: the system property, else this machine. */
    static String serverAddress() {
        // A value ending in "/" loses that one slash, so appended paths such as "/risk" don't
        // produce a double slash; only a single trailing slash is removed.
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }

    private static Properties serverProperties(String path) {
        // Each call returns new Properties holding only URL, which is the server address plus the
        // path.
        Properties props = new Properties();
        props.setProperty("URL", serverAddress() + path);
        return props;
    }

    @Override
    public String getRiskNavStaticsURL() {
        // Unlike getRiskSrvURL this one keeps a trailing slash, for appending file names.
        return serverAddress() + "/risk/";
    }

    @Override
    public Properties getRiskSrvURL() {
        return serverProperties("/risk");
    }

    @Override
    public Properties getPscanSrvURL() {
        return serverProperties("/pscan");
    }

    @Override
    public Properties getMarginSrvURL() {
        return serverProperties("/odm");
    }

    @Override
    public String getEnvironmentDirectory() {
        // Falls back to the system temp directory when the session has no settings directory or
        // the path isn't a directory. Portfolio and beta files live in its rnpfs subfolder.
        File dir = m_session.getSettingsDir() != null && m_session.getSettingsDir().isDirectory() ? m_session.getSettingsDir()
                : new File(System.getProperty("java.io.tmpdir"));
        return dir.getAbsolutePath();
    }

    /** Downloads the file when the server's copy is newer than the local one; OK also when it is not. */
    @Override
    public int downloadFileIfNewer(String aServer, String file) {
        // Returns the interface's OK or NOK code; every IOException, from connecting to moving the
        // file, is logged and gives NOK.
        File local = new File(file);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(aServer).openConnection();
            if (local.exists()) {
                // Sending the local file's time lets the server answer 304 Not Modified, which
                // counts as success with nothing written.
                connection.setIfModifiedSince(local.lastModified());
            }
            try {
                int code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_NOT_MODIFIED) {
                    return OK;
                }
                // Any status other than 200 or 304 is logged with its code and reported as NOK.
                if (code != HttpURLConnection.HTTP_OK) {
                    logMessage("Download of " + aServer + " answered " + code);
                    return NOK;
                }
                // The body goes to a .part file first and replaces the local file only once fully
                // copied, so a broken transfer leaves the old copy in place.
                File tmp = new File(file + ".part");
                try (InputStream in = connection.getInputStream()) {
                    Files.copy(in, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                Files.move(tmp.toPath(), local.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return OK;
            } finally {
                // Runs on every way out of the inner block, including the 304 and error returns.
                connection.disconnect();
            }
        } catch (IOException e) {
            logMessage("Download of " + aServer + " failed: " + e);
            return NOK;
        }
    }

    @Override
    public void mergeQuickAndRealToWhatIf(Window owner) {
        // Delegates to createNewWhatIfPortfolio, which asks for a name and writes an empty
        // portfolio file.
        createNewWhatIfPortfolio(owner);
    }

    @Override
    public void clearQuickPortfolio() {
        // Deletes the quick portfolio's file by its reserved name; a missing file passes silently.
        deleteVirtualPortfolio(VirtualPortfolioIf.QUICK_PNL_PORTFOLIO);
    }

    @Override
    public JPanel createMultipleAcctSelectionPanel() {
        JPanel panel = new JPanel();
        // One check box per session account, labeled with the query tool's alias; only the
        // session's current account starts checked.
        for (String account : m_session.accounts()) {
            panel.add(getGuiTools().createJCheckBox(m_queryTool.getAccountAlias(account, account), account.equals(m_session.getAccountId())));
        }
        return panel;
    }

    @Override
    public void reportFeature(String url, String json) {
        logMessage("Feature " + url + " " + json);
    }

    @Override
    public String formatBondSizeWithFaceValue(double size, double faceValue, boolean isFractionSize) {
        // Fractional sizes keep up to four decimals. Example: size 1500, face 1000 and whole sizes
        // give "1,500 x 1,000"; a face value of 0 or less prints the size alone.
        NumberFormat format = m_formats.getNumberFormat(isFractionSize ? "#,##0.####" : "#,##0");
        return faceValue > 0 ? format.format(size) + " x " + format.format(faceValue) : format.format(size);
    }

    /**
     * The deprecated show and enabled methods below forward to showTwsTool or isTwsToolEnabled
     * with a fixed tool.
     */
    @Override
    @Deprecated
    public void showContractDescription(ContractID contractID) {
        showTwsTool(TWSTool.ContractDescription, contractID);
    }

    @Override
    @Deprecated
    public void showContractDetails(ContractID contractID) {
        showTwsTool(TWSTool.ContractDetails, contractID);
    }

    @Override
    @Deprecated
    public void showContractDescription(String symbol) {
        showTwsTool(TWSTool.ContractDescription, symbol);
    }

    @Override
    @Deprecated
    public void showContractDetails(String symbol) {
        showTwsTool(TWSTool.ContractDetails, symbol);
    }

    @Override
    @Deprecated
    public void showContractPriceHistory(ContractID contractID) {
        showTwsTool(TWSTool.PriceHistory, contractID);
    }

    @Override
    @Deprecated
    public void showContractPriceHistory(String symbol) {
        showTwsTool(TWSTool.PriceHistory, symbol);
    }

    @Override
    @Deprecated
    public boolean isPriceHistoryEnabledForContract(ContractID contractID) {
        return isTwsToolEnabled(TWSTool.PriceHistory, contractID);
    }

    @Override
    @Deprecated
    public boolean isPriceHistoryEnabledForContract(String symbol) {
        // Unlike the ContractID overload, this checks by symbol lookup in the session.
        return m_session.findContract(symbol) != null;
    }

    /** Opens the program's window of the tool for the contract (chart, model viewer, term structure, description); the others show it in a message window. */
    @Override
    public void showTwsTool(TWSTool tool, ContractID contractID) {
        // The contract id is resolved through the session's market data by conid; the symbol
        // overload below uses findContract instead.
        showTool(tool, m_session.getMarketData(contractID.getConid()));
    }

    @Override
    public void showTwsTool(TWSTool tool, String symbol) {
        showTool(tool, m_session.findContract(symbol));
    }

    private void showTool(TWSTool tool, jclient.MarketData data) {
        // Unknown or empty contracts show nothing at all.
        if (jclient.MarketData.isNullOrEmpty(data)) {
            return;
        }
        jclient.MainWindow main = ClientSession.getMainWindow();
        // With a main window, tools other than ContractDetails and VolatilitySurface3D open a
        // program window, and any tool not named below opens the option model view. Without a main
        // window, or for those two tools, a text message is shown instead.
        if (main != null && tool != TWSTool.ContractDetails && tool != TWSTool.VolatilitySurface3D) {
            if (tool == TWSTool.PriceHistory) {
                main.openChart(data);
            } else if (tool == TWSTool.AtmOptionIVTermStruct) {
                main.openOptTerm(data);
            } else if (tool == TWSTool.ContractDescription) {
                main.openDescription(data);
            } else {
                main.openOptModView(data);
            }
            return;
        }
        // The message lists description, then security type, exchange and currency; PriceHistory
        // adds the last price, which is blank when it is not a valid number.
        String text = data.getDescription() + "\n" + data.getSecType() + " " + data.getExchange() + " " + data.getCurrency();
        if (tool == TWSTool.PriceHistory) {
            text += "\n" + m_language.getJtsString("Last") + ": " + sFormat(data.record().getLast());
        }
        // The dialog title is the localized text of the tool's own key.
        JOptionPane.showMessageDialog(getTopmostWindow(), text, m_language.getJtsString(tool.getJtsStringKey()), JOptionPane.INFORMATION_MESSAGE);
    }

    @Override
    public boolean isTwsToolEnabled(TWSTool tool, ContractID contractID) {
        // The tool itself is not considered; any contract with market data counts as enabled.
        return !jclient.MarketData.isNullOrEmpty(m_session.getMarketData(contractID.getConid()));
    }

    @Override
    public void isTwsToolEnabled(TWSTool tool, String symbol, Consumer<Boolean> callback) {
        // The callback runs at once, on the caller's thread.
        callback.accept(!jclient.MarketData.isNullOrEmpty(m_session.findContract(symbol)));
    }

    @Override
    public void copySelectedContracts(ContractID... contractIds) {
        StringBuilder sb = new StringBuilder();
        for (ContractID cid : contractIds) {
            jclient.MarketData data = m_session.getMarketData(cid.getConid());
            // Ids are joined by commas without a leading one; a contract without market data
            // appears as its ContractID's text.
            sb.append(sb.length() == 0 ? "" : ",").append(jclient.MarketData.isNullOrEmpty(data) ? cid.toString() : data.getSymbol());
        }
        // Replaces the system clipboard contents; no owner is registered for the selection.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(sb.toString()), null);
    }

    @Override
    public void dumpUnresolvedPositions(String title, Set<ContractID> positions) {
        logMessage(title + ": unresolved positions " + positions);
    }

    @Override
    public ContractSelectorIf createContractSelector(Component parent) {
        // Each selector is an empty anonymous class, so every method behaves as the interface's
        // default.
        return new ContractSelectorIf() { };
    }

    @Override
    public ContractSelectorIf createReferenceContractSelector(Component parent) {
        return new ContractSelectorIf() { };
    }

    @Override
    public OptionPortfolioIf getOptionPortfolio() {
        return null;
    }

    @Override
    public OrderTicketFactoryIf getOrderTicketFactory() {
        return null;
    }

    @Override
    public Properties getSSOActionAuthentication(String action) {
        // Carries the session's user id as text, together with the action, as plain properties.
        Properties props = new Properties();
        props.setProperty("user", String.valueOf(m_session.getUserId()));
        props.setProperty("action", action);
        return props;
    }

    @Override
    public void openSSOAuthenticatedWebPage(String url, String userID) {
        openUrlInBrowser(url);
    }

    @Override
    public void openUrlInBrowser(String url) {
        try {
            // Does nothing on platforms without Desktop support; a malformed URL or a browse
            // failure is logged through errMessage.
            if (Desktop.isDesktopSupported()) {
                Desktop.getDesktop().browse(new URI(url));
            }
        } catch (Exception e) {
            errMessage("Could not open " + url + ": " + e);
        }
    }

    @Override
    public Window getTopmostWindow() {
        // The program's main frame is the parent of every dialog this class shows.
        return ClientSession.getMainFrame();
    }

    @Override
    public void playAlarmSound() {
        Toolkit.getDefaultToolkit().beep();
    }

    @Override
    public void showRiskNavAlarmDescription() {
        JOptionPane.showMessageDialog(getTopmostWindow(), m_language.getString("RiskNav.AlarmDescription"));
    }

    private boolean confirm(String key) {
        // True only when the user presses OK; cancel or closing the dialog gives false. The
        // message comes from the key and the title from "Confirm".
        return JOptionPane.showConfirmDialog(getTopmostWindow(), m_language.getString(key), m_language.getJtsString("Confirm"),
                JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
    }

    @Override
    public boolean confirmRiskNavAlarmAbandon() {
        return confirm("Abandon_Alert_For_Good");
    }

    @Override
    public boolean confirmRiskNavDeleteOptionPortfolioQuery() {
        return confirm("Delete_Option_Portfolio_Query");
    }

    @Override
    public boolean confirmRiskNavDeleteOrderOfAlarm() {
        return confirm("Delete_Order_Of_Alarm");
    }

    @Override
    public boolean confirmOptionPfWithExistingOrderOfAlarm() {
        return confirm("Replace_Order_Of_Alarm");
    }

    @Override
    public boolean confirmOrderWithExistingOptionPfOfAlarm() {
        return confirm("Replace_Option_Portfolio_Query");
    }

    @Override
    public int displayMessage(int message, Window parent) {
        // Returns the raw JOptionPane result (YES_OPTION, NO_OPTION or CLOSED_OPTION). The text
        // key is "RiskNav.Message" plus the number, so 3 reads "RiskNav.Message3".
        return JOptionPane.showConfirmDialog(parent, m_language.getString("RiskNav.Message" + message), m_language.getJtsString("Risk_Navigator"),
                JOptionPane.YES_NO_OPTION);
    }

    @Override
    public boolean shouldAddBetaMeasures() {
        return false;
    }

    @Override
    public boolean shouldRemoveBetaMeasures() {
        return false;
    }

    /** The portfolio as the margin server reads it: one Position element per position with its size. */
    private String portfolioXml(PortfolioIf pi) {
        // The portfolio name is escaped into the attribute; both branches below close with the
        // same end tag.
        StringBuilder sb = new StringBuilder("<Portfolio name=\"").append(xml(pi.getName())).append("\">\n");
        if (pi instanceof VirtualPortfolioIf) {
            VirtualPortfolioIf vpi = (VirtualPortfolioIf) pi;
            // Virtual portfolios are walked over the session's known contracts, so a position on a
            // contract the session doesn't list is not written. Zero and NaN sizes are skipped.
            for (jclient.MarketData data : m_session.contracts()) {
                double size = vpi.getPositionSize(data.getConid());
                if (size != 0 && !Double.isNaN(size)) {
                    sb.append("<Position conid=\"").append(data.getConid()).append("\">").append(size).append("</Position>\n");
                }
            }
        } else {
            String account = m_session.getAccountId();
            for (FixMessage position : m_session.getPositionMessages()) {
                // Real portfolios take every position message unless the portfolio is
                // account-specific and an account is set. A position without an account field
                // defaults to that account and is kept.
                if (!pi.isAccountSpecific() || account == null || account.equals(position.getString(FixTags.ACCOUNT, account))) {
                    // A missing conid writes 0 and a missing size writes 0.0.
                    sb.append("<Position conid=\"").append(position.getInt(FixTags.CONID, 0)).append("\">")
                            .append(position.getDouble(QUANTITY, 0)).append("</Position>\n");
                }
            }
        }
        return sb.append("</Portfolio>\n").toString();
    }

    /** The account's positions as the session holds them, for the risk service. */
    private CustomerPortfolioAccount accountPortfolio(String account) {
        // The account stub supplies only the id; base currency, trading type, margin mode and
        // entity come back as null or 0.
        CustomerPortfolioAccount portfolio = new CustomerPortfolioAccount(new CustomerAccountIf() {
            @Override public String getAccountId() { return account; }
            @Override public com.ib.jolt.ref.interest.Currency getBaseCurrency() { return null; }
            @Override public String getTradingType() { return null; }
            @Override public int getMarginMode() { return 0; }
            @Override public int getIbEntity() { return 0; }
        }, account, PortfolioType.IB);
        for (FixMessage position : m_session.getPositionMessages()) {
            // Positions without an account field never match, since the null default is not equal
            // to the id.
            if (account.equals(position.getString(FixTags.ACCOUNT, null))) {
                int conid = position.getInt(FixTags.CONID, 0);
                portfolio.setPosition(new PositionInfo(conid, m_session.getMarketData(conid), position.getDouble(QUANTITY, 0),
                        position.getDouble(AVG_PRICE, Double.NaN)));
            }
        }
        return portfolio;
    }

    private static String xml(String text) {
        // The ampersand is replaced first so the entities added afterwards are not escaped again:
        // a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. Null gives an empty string.
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private synchronized OdmQueryTransporter odmTransporter() {
        // One transporter serves every query from this adapter; destroy stops and clears it, so a
        // later query builds a new one.
        if (m_odmTransporter == null) {
            m_odmTransporter = new OdmQueryTransporter();
        }
        return m_odmTransporter;
    }

    /** Posts the query to the margin server; the observer is told the reply of this query only. */
    private OdRiskServiceControlIf query(String request, OdmTransporterObserverITF observer) {
        OdmQueryTransporter transporter = odmTransporter();
        OnDemandQuery query = new OnDemandQuery(request, getMarginSrvURL());
        // The observer is added before the request is sent, so a quick reply isn't missed. It
        // filters by this query's id because all queries share the transporter.
        transporter.addObserver(new OdmTransporterObserverITF() {
            @Override
            public void onResponseReady(long requestId, String responseFilePath) {
                if (requestId == query.getQueryID()) {
                    // Removing itself on the first matching reply or rejection keeps observers
                    // from piling up on the shared transporter.
                    transporter.removeObserver(this);
                    observer.onResponseReady(requestId, responseFilePath);
                }
            }

            @Override
            public void onRequestRejected(long requestId, String reason) {
                if (requestId == query.getQueryID()) {
                    transporter.removeObserver(this);
                    observer.onRequestRejected(requestId, reason);
                }
            }
        });
        return transporter.request(query);
    }

    private static String readReply(String path) throws IOException {
        // Reads the whole reply file as UTF-8 text.
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    /** Requests the portfolio's brief margin and shows it in a message window when it comes. */
    @Override
    public String showOnDemandMargin(PortfolioIf pi) {
        // The title is returned at once; the margin arrives later through the callback.
        String title = m_language.getJtsString("Margin") + " - " + pi.getName();
        getOnDemandBriefMargin(pi, new BriefMarginCallbackIf() {
            @Override
            public void onBriefMargin(BriefMarginReport report) {
                MarginBean total = report.getTotalMargin();
                // An error label in the report replaces the figures. Otherwise the initial and
                // maintenance totals are shown with the base currency, each blank if it is not a
                // valid number.
                show(title, report.hasErrorLabel() ? report.getErrorLabel() : m_language.getJtsString("Initial") + ": " + sFormat(total.getInitial())
                        + "\n" + m_language.getJtsString("Maintenance") + ": " + sFormat(total.getMaintenance()) + " " + report.getBaseCurrency());
            }

            @Override
            public void onBriefMarginError(String errorMessage) {
                show(title, errorMessage);
            }
        });
        return title;
    }

    private void show(String title, String text) {
        // Replies arrive from the transporter, so the dialog is queued onto the Swing event
        // thread.
        SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(getTopmostWindow(), text, title, JOptionPane.INFORMATION_MESSAGE));
    }

    @Override
    public OdRiskServiceControlIf getOnDemandBriefMargin(PortfolioIf pi, BriefMarginCallbackIf callback) {
        // The portfolio XML is the whole request body; the library's observer turns the reply into
        // a report for the callback.
        return query(portfolioXml(pi), BriefMarginUtils.createBriefMarginObserver(callback));
    }

    @Override
    public MarginModes getMarginModes(com.ib.jolt.util.Consumer<MarginModes> callback) {
        // The request is kept so that both the success and failure converters can build their
        // MarginModes from it.
        com.ib.odm.CompleteOdmRequest request = MarginModes.createRequest(m_session.getAccountId());
        query(request.toString(), new ReplyObserver<>(callback,
                text -> MarginModes.success(request, text, false), reason -> MarginModes.failure(request, reason)));
        // The modes arrive only through the callback; this return value is always null.
        return null;
    }

    @Override
    @Deprecated
    public String showOnDemandMarginSensitivity(PortfolioIf pi, Double baseShiftPercent, Map<ContractID, Double> shifts, Map<String, Set<ContractID>> underlyings) {
        // On this path the reply text, or "error=" with the reason, is only logged.
        getOnDemandMarginSensitivity(pi, baseShiftPercent, shifts, underlyings, this::logMessage);
        return pi.getName();
    }

    @Override
    public OdRiskServiceControlIf getOnDemandMarginSensitivity(PortfolioIf pi, Double baseShiftPercent, Map<ContractID, Double> shifts,
            Map<String, Set<ContractID>> underlyings, com.ib.jolt.util.Consumer<String> callback) {
        StringBuilder sb = new StringBuilder(portfolioXml(pi));
        // The Shifts element follows the portfolio element; a null base shift is written as 0.
        // Example: base 5.0 and a shift of 10.0 on conid 42 add <Shifts base="5.0"> with one
        // <Shift conid="42">10.0</Shift>.
        sb.append("<Shifts base=\"").append(baseShiftPercent == null ? 0 : baseShiftPercent).append("\">\n");
        for (Map.Entry<ContractID, Double> e : shifts.entrySet()) {
            sb.append("<Shift conid=\"").append(e.getKey().getConid()).append("\">").append(e.getValue()).append("</Shift>\n");
        }
        sb.append("</Shifts>\n");
        // The reply goes to the callback unparsed; a rejection or unreadable reply sends "error="
        // followed by the reason.
        return query(sb.toString(), new ReplyObserver<>(callback, text -> text, reason -> "error=" + reason));
    }

    /** Posts the request followed by the portfolio of each of its accounts. */
    @Override
    public OdRiskServiceControlIf getPortfolioAnalytics(PortfolioAnalyticsRequest request, com.ib.jolt.util.Consumer<PortfolioAnalyticsResponse> callback) {
        // The request's text and a CRLF come first, then one portfolio document per account, all
        // in a single body.
        StringBuilder sb = new StringBuilder(request.toString()).append("\r\n");
        try {
            for (String account : request.getAccounts()) {
                PortfolioXmlWriter.writeDocument(sb, accountPortfolio(account), null, null);
            }
        } catch (IOException e) {
            // A write failure is logged, and the query is still sent with whatever was written up
            // to that point.
            errMessage(e);
        }
        return query(sb.toString(), new ReplyObserver<>(callback, text -> PortfolioAnalyticsResponse.success(request, text),
                reason -> PortfolioAnalyticsResponse.rejected(request, reason)));
    }

    @Override
    public String showOnDemandStkLendingYield(PortfolioIf pi) {
        return pi.getName();
    }

    /** Posts the VaR request header followed by the portfolio; the report read from the answer goes to the callback. */
    @Override
    public OdRiskServiceControlIf getOnDemandVARReport(PortfolioIf pi, VarRequestParams reqParams, OnDemandVARCallbackIf callback) {
        String portfolio = portfolioXml(pi);
        // The header carries the portfolio's length in UTF-8 bytes, not characters, so each
        // non-ASCII letter in a name counts as all of its encoded bytes.
        String request = VarRequestParams.getVarRequestHeader(portfolio.getBytes(StandardCharsets.UTF_8).length, reqParams.getScenarioType(), reqParams.getVarPcts(),
                reqParams.getHorizon(), String.valueOf(m_session.getUserId()), reqParams.getId(), reqParams.getCalcMode()) + portfolio;
        return query(request, new ReplyObserver<OnDemandVarReport>(report -> {
            // A report carrying an error message goes to onVarError, including the reports built
            // below for a rejection or an unreadable reply; all others go to onVarReport.
            if (report.getErrorMessage() != null) {
                callback.onVarError(report.getErrorMessage());
            } else {
                callback.onVarReport(report);
            }
        }, text -> OnDemandVarReportParser.parse(reqParams, text), reason -> {
                    // A rejection becomes a report whose only content is the reason as its error,
                    // so it takes the same error path as a failed parse.
                    OnDemandVarReportBuilder failed = new OnDemandVarReportBuilder(reqParams);
                    failed.setErrorMessage(reason);
                    return failed.build();
                }));
    }

    @Override
    @Deprecated
    public Double getOnDemandExposureFee(PortfolioIf pi) {
        // Sums the fee map's values; an empty map gives 0.0.
        Double total = 0d;
        for (Double fee : getOnDemandExposureFeeMap(pi).values()) {
            total += fee;
        }
        return total;
    }

    @Override
    public Map<String, Double> getOnDemandExposureFeeMap(PortfolioIf pi) {
        return new HashMap<>();
    }

    @Override
    public boolean showPromptRemoveColumn(String columnName) {
        // True only when the user answers Yes.
        return JOptionPane.showConfirmDialog(getTopmostWindow(), m_language.getJtsString("Remove_Column") + " " + columnName + "?",
                m_language.getJtsString("Confirm"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    @Override
    public Destroyable subscribeChargedExposureFee(com.ib.jolt.util.Consumer<Map<AccountITF, ExposureFeeMap>> callback) {
        // The callback fires once, synchronously, with an empty map; the returned handle does
        // nothing.
        callback.consume(Collections.emptyMap());
        return () -> { };
    }

    @Override
    public boolean isExposureFeeAffectedUser() {
        return false;
    }

    @Override
    public void openExposureFeeReport() {
        openUrlInBrowser(serverAddress() + "/odm/exposurefee");
    }

    @Override
    public void setBetaCalculationMethod(CalculationMethod method) {
        m_betaMethod = method;
    }

    /**
     * The slope of the contract's returns on the benchmark's, from the server's daily bars (35=HR) of both taken at the
     * method's frequency; a notice when a contract has no bars or they have fewer than two returns in common.
     */
    @Override
    public void getOnDemandBeta(ContractID contractId, ContractID benchmarkContractId, BetaResultIf callback) {
        // The method is captured here so the listeners below use the one in force when the request
        // was made.
        CalculationMethod method = m_betaMethod;
        // A set, so a contract used as its own benchmark is requested once, and both lookups below
        // then read the same closes.
        Set<ContractID> ids = new HashSet<>(Arrays.asList(contractId, benchmarkContractId));
        // A concurrent map because each DataManager listener fills in its own entry, possibly on a
        // different thread.
        Map<ContractID, TreeMap<LocalDate, Double>> closes = new ConcurrentHashMap<>();
        for (ContractID id : ids) {
            jclient.MarketData data = m_session.getMarketData(id.getConid());
            DataManager bars = new DataManager(m_session.getConnection());
            bars.addListener(() -> {
                bars.destroy();
                closes.put(id, closes(bars.barSeries(), method));
                // Only a listener that finds both series present computes and reports the result.
                if (closes.keySet().containsAll(ids)) {
                    Double beta = beta(closes.get(contractId), closes.get(benchmarkContractId));
                    // A no-history message names the contract first, then the benchmark, and takes
                    // priority over a too-short overlap. Otherwise the beta is printed to two
                    // decimals.
                    String missing = closes.get(contractId).isEmpty() ? symbol(contractId) : closes.get(benchmarkContractId).isEmpty() ? symbol(benchmarkContractId) : null;
                    callback.onBeta(missing != null ? missing + ": " + m_language.getJtsString("No_price_history")
                            : beta == null ? m_language.getJtsString("Not_enough_price_history") + " (" + method + ")" : String.format("%.2f", beta));
                }
            });
            // The request is made only after the listener is attached, so its reply can't be
            // missed.
            bars.request(data);
        }
    }

    private String symbol(ContractID id) {
        jclient.MarketData data = m_session.getMarketData(id.getConid());
        // Falls back to the bare conid when the session has no data for the contract.
        return jclient.MarketData.isNullOrEmpty(data) ? String.valueOf(id.getConid()) : data.getSymbol();
    }

    /** The last close of each day, week or month of the bars, under the period's first day. */
    static TreeMap<LocalDate, Double> closes(BarSeries bars, CalculationMethod method) {
        TreeMap<LocalDate, Double> closes = new TreeMap<>();
        for (BarItem bar : bars.items()) {
            // Bar times are read in UTC, so each bar belongs to its UTC day whatever the local
            // zone.
            LocalDate day = Instant.ofEpochMilli(bar.getTime()).atZone(ZoneOffset.UTC).toLocalDate();
            // Weekly keys are the Monday of the week and monthly keys the 1st of the month.
            // Because put overwrites, the bar met last within a period supplies its close: bars on
            // a Tuesday and a Thursday of one week both map to that Monday, and the later one
            // stays.
            closes.put(method == CalculationMethod.WEEKLY ? day.with(DayOfWeek.MONDAY) : method == CalculationMethod.MONTHLY ? day.withDayOfMonth(1) : day,
                    bar.getClose());
        }
        return closes;
    }

    /** The least-squares slope of the contract's returns on the benchmark's over the periods both have closes for; null when it has none. */
    static Double beta(TreeMap<LocalDate, Double> contract, TreeMap<LocalDate, Double> benchmark) {
        // Common periods in ascending order, since a TreeMap's keys are sorted.
        List<LocalDate> days = new ArrayList<>(contract.keySet());
        days.retainAll(benchmark.keySet());
        // n counts returns, one fewer than the common periods. With no common period or only one
        // it is -1 or 0, the variance below is 0 and the result is null.
        int n = days.size() - 1;
        double sx = 0;
        double sy = 0;
        double sxx = 0;
        double sxy = 0;
        for (int i = 1; i < days.size(); i++) {
            // Simple returns between consecutive common periods, even when periods in between are
            // missing from one side.
            double x = benchmark.get(days.get(i)) / benchmark.get(days.get(i - 1)) - 1;
            double y = contract.get(days.get(i)) / contract.get(days.get(i - 1)) - 1;
            sx += x;
            sy += y;
            sxx += x * x;
            sxy += x * y;
        }
        double variance = n * sxx - sx * sx;
        // Example: benchmark 100, 110, 99 and contract 50, 60, 48 give x = 0.1, -0.1 and y = 0.2,
        // -0.2, so n = 2, sx = sy = 0, sxx = 0.02 and sxy = 0.04; beta = 0.08 / 0.04 = 2. A single
        // return gives variance x² - x² = 0, so null.
        return variance > 0 ? (n * sxy - sx * sy) / variance : null;
    }

    @Override
    public void importManualBetaFromCsv(JComponent parent, BetaImporterIf callback) {
        JFileChooser chooser = new JFileChooser(portfolioDirectory());
        chooser.setFileFilter(new FileNameExtensionFilter("CSV", "csv"));
        // Cancelling the chooser leaves the callback uncalled.
        if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        Map<ContractID, Double> betas = new HashMap<>();
        ContractID benchmark = null;
        try {
            for (String line : Files.readAllLines(chooser.getSelectedFile().toPath(), StandardCharsets.UTF_8)) {
                String[] cells = line.split(",");
                // Lines whose first cell isn't all digits, such as a header, are skipped, and
                // cells past the second are ignored.
                if (cells.length >= 2 && cells[0].trim().matches("\\d+")) {
                    ContractID cid = ContractID.create(Integer.parseInt(cells[0].trim()));
                    // A second cell of "benchmark", in any case, marks that conid as the
                    // benchmark; the last such line wins. Any other second cell must parse as a
                    // double.
                    if ("benchmark".equalsIgnoreCase(cells[1].trim())) {
                        benchmark = cid;
                    } else {
                        betas.put(cid, Double.valueOf(cells[1].trim()));
                    }
                }
            }
            callback.onBetaImported(betas.size() + " " + m_language.getJtsString("betas_imported"), betas, benchmark);
        } catch (IOException | NumberFormatException e) {
            // A bad number, such as "n/a" as a beta or a conid too long for an int that still
            // passes the digit check, aborts the import with no betas. A benchmark read before the
            // failure is still passed on.
            callback.onBetaImported(e.getMessage(), Collections.emptyMap(), benchmark);
        }
    }

    @Override
    public void exportManualBetaToCsv(JComponent parent, Map<ContractID, Double> betaMap, ContractID benchmarkContractID) {
        JFileChooser chooser = new JFileChooser(portfolioDirectory());
        if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Writes the layout importManualBetaFromCsv reads back: the benchmark line first, then one
        // conid,beta line per entry.
        if (benchmarkContractID != null) {
            sb.append(benchmarkContractID.getConid()).append(",benchmark\n");
        }
        for (Map.Entry<ContractID, Double> e : betaMap.entrySet()) {
            sb.append(e.getKey().getConid()).append(',').append(e.getValue()).append('\n');
        }
        try {
            // The chosen name is used as is; no extension is added.
            Files.write(chooser.getSelectedFile().toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            errMessage(e);
        }
    }

    @Override
    public void closeAndReopenAllRiskNavWindows() {
        Directory directory = Directory.getInstance();
        directory.stop();
        directory.startDirectory(this);
    }

    private File portfolioDirectory() {
        // rnpfs under the environment directory. mkdirs runs on every call and its result is
        // ignored, so an existing folder is fine.
        File dir = new File(getEnvironmentDirectory(), "rnpfs");
        dir.mkdirs();
        return dir;
    }

    /** Hands the reply of one query, or its failure, to a callback, converted. */
    private static final class ReplyObserver<T> implements OdmTransporterObserverITF {
        private final com.ib.jolt.util.Consumer<T> m_callback;
        /**
         * Turns the reply file's text into the callback's type.
         */
        private final java.util.function.Function<String, T> m_success;
        /**
         * Turns a rejection reason, or a read error's message, into the same type, so the callback
         * gets exactly one value per reply.
         */
        private final java.util.function.Function<String, T> m_failure;

        ReplyObserver(com.ib.jolt.util.Consumer<T> callback, java.util.function.Function<String, T> success,
                java.util.function.Function<String, T> failure) {
            m_callback = callback;
            m_success = success;
            m_failure = failure;
        }

        @Override
        public void onResponseReady(long requestId, String responseFilePath) {
            try {
                // A reply file that can't be read is reported through the failure converter with
                // the exception's message.
                m_callback.consume(m_success.apply(readReply(responseFilePath)));
            } catch (IOException e) {
                m_callback.consume(m_failure.apply(e.getMessage()));
            }
        }

        @Override
        public void onRequestRejected(long requestId, String reason) {
            m_callback.consume(m_failure.apply(reason));
        }
    }

    /** The program's texts. */
    private static final class Language implements LanguageIf {
        @Override
        public String getString(String key) {
            // Both lookups use the same table, so the two kinds of keys are interchangeable here.
            return ji18n.Language.get(key);
        }

        @Override
        public String getJtsString(String key) {
            return ji18n.Language.get(key);
        }
    }

    /** The program's date and number formats. */
    private static final class Formats implements FormatToolsIf {
        @Override
        public DateFormat getDateFormat(String pattern) {
            // A new instance on each call, so callers never share these mutable formatters across
            // threads.
            return new SimpleDateFormat(pattern);
        }

        @Override
        public NumberFormat getNumberFormat(String pattern) {
            return new DecimalFormat(pattern);
        }
    }
}
