/*
 * Turns Ctrl+Alt+Shift key presses anywhere in the application into diagnostic actions. install
 * registers one instance as a global KeyEventDispatcher. Its constructor first registers the
 * simulation manager's actions, then maps each key to a nested action. dispatchKeyEvent filters
 * for presses with all three modifiers, looks up the action and hands it to run. run calls execute
 * with the current session and the event's component, and logs any exception instead of passing it
 * on. Each nested action keeps a back reference to the hotkeys object, mainly for the access
 * level. Its branches follow the base class's fixed guard results.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.swing.KeyStroke;

import jclient.ClientOrder;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.status.StatusMonitor;

import jutils.AppUtils;
import jutils.DateTimeParser;
import jutils.Diagnostics;
import jutils.NamedThread;
import jutils.health.HealthMonitor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.ib.jolt.util.log.LogModuleConfigurator;

import feature.diagnostics.DiagnosticsTool;
import feature.pnl.DailyPnLCalculator;
import feature.telemetry.TelemetryManager;

import jalrotor.def.AccountSpec;

import jconnection.service.FarmName;

import jexec.ExecutionMessage;
import jexec.Position;

import jfix.FixMessage;

import pelbetec.HotkeyAction;
import pelbetec.HotkeyException;
import pelbetec.selection.SelectionUtils;

import twslaunch.jutils.ArrayChecks;
import twslaunch.jutils.HealthIssue;
import twslaunch.jutils.IDiagnostics;

/**
 * The developers' private hotkeys: Ctrl+Alt+Shift with a key runs a diagnostic action on the
 * focused component. They are installed only where the session's features allow private hotkeys;
 * the access level (system property privatehk.accessLevel, 1 by default) unlocks the level-2 ones.
 */
public class PrivateHotkeys implements KeyEventDispatcher {
    private static final Logger LOG = LogManager.getLogger(PrivateHotkeys.class);
    /**
     * One mask serves two purposes: the modifier test on incoming events and the modifier part of
     * every map key. The lookup only works because both sides build their key from this same
     * value.
     */
    private static final int MODIFIERS = InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK;
    /**
     * The single installed dispatcher. It stays null while no session allowed the hotkeys.
     */
    private static PrivateHotkeys s_installed;

    /** The base class of the private hotkeys; it is the simulation console's action class. */
    public abstract static class PrivateHotkeyAction extends pelbetec.privatehk.PrivateHotkeyAction {
        protected PrivateHotkeyAction(String name) {
            super(name);
        }
    }

    /**
     * Insertion order is kept, so getActions lists the hotkeys in the order they are registered
     * below. Registering the same key twice would replace the earlier action.
     */
    private final Map<KeyStroke, pelbetec.privatehk.PrivateHotkeyAction> m_actions = new LinkedHashMap<>();
    private final SimulationManager m_simulationManager = new SimulationManager();
    /**
     * Compared against 2 by DiagnosticsToolAction. The default level of 1 therefore leaves that
     * action doing nothing.
     */
    private final int m_accessLevel;

    public PrivateHotkeys(int accessLevel) {
        m_accessLevel = accessLevel;
        // Runs before any hotkey is mapped, so the simulation manager's actions exist before the S
        // hotkey can open its window.
        m_simulationManager.registerActions();
        add(KeyEvent.VK_D, new DiagnosticsToolAction(this, "Diagnostics tool"));
        add(KeyEvent.VK_4, new LogSelectedContractAction(this, "Log selected contract"));
        add(KeyEvent.VK_N, new ShowNotificationsAction(this, "Show notifications"));
        add(KeyEvent.VK_G, new GarbageCollectionAction(this, "Garbage collection"));
        add(KeyEvent.VK_I, new InspectComponentAction(this, "Inspect component"));
        add(KeyEvent.VK_R, new RequestRoutingAction(this, "Request routing from farm"));
        add(KeyEvent.VK_C, new ConnectionStatsAction(this, "Connection stats"));
        add(KeyEvent.VK_M, new StatusMonitorAction(this, "Status monitor"));
        add(KeyEvent.VK_F, new RefreshDesktopAction(this, "Refresh desktop"));
        add(KeyEvent.VK_O, new OrderDetailsAction(this, "Order details"));
        add(KeyEvent.VK_E, new RequestContractDetailsAction(this, "Request contract details"));
        add(KeyEvent.VK_9, new PriceAtMidnightAction(this, "Print price at midnight"));
        add(KeyEvent.VK_S, new SimulationManagerAction(this, "Simulation manager"));
        add(KeyEvent.VK_L, new LogSessionAction(this, "Log session"));
        add(KeyEvent.VK_W, new ActivateWindowAction(this, "Activate window"));
        add(KeyEvent.VK_A, new WindowsAnalysisAction(this, "Windows analysis"));
        add(KeyEvent.VK_T, new SendTelemetryAction(this, "Send telemetry"));
        add(KeyEvent.VK_K, new ToggleArrayChecksAction(this, "Toggle array checks"));
        add(KeyEvent.VK_X, new CancelOrderAction(this, "Cancel order"));
        add(KeyEvent.VK_U, new RunTasksAction(this, "Run tasks"));
        add(KeyEvent.VK_B, new CreateNewsRowAction(this, "Create news row"));
        add(KeyEvent.VK_Q, new ContractInfoAction(this, "Contract info"));
        add(KeyEvent.VK_Y, new ToggleMarketDataAction(this, "Toggle market data"));
        add(KeyEvent.VK_P, new SubscriptionCountsAction(this, "Subscription counts"));
        add(KeyEvent.VK_H, new HealthCheckAction(this, "Health check"));
        add(KeyEvent.VK_Z, new ResetDiagnosticsAction(this, "Reset diagnostics"));
        add(KeyEvent.VK_J, new LogConfigurationAction(this, "Log configuration"));
    }

    /** Installs the private hotkeys once, where the session's features allow them. */
    public static synchronized PrivateHotkeys install(ClientSession session) {
        // Synchronized with a null check, so concurrent calls install at most one dispatcher. If
        // the features forbid private hotkeys, null is returned and a later call may try again.
        // Integer.getInteger falls back to 1 when the property is missing or not a number.
        if (s_installed == null && session.features().privateHotkeysAllowed()) {
            s_installed = new PrivateHotkeys(Integer.getInteger("privatehk.accessLevel", 1));
            // Registered globally, so the dispatcher sees every key event of every window before
            // the focused component does.
            KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(s_installed);
        }
        return s_installed;
    }

    private void add(int keyCode, pelbetec.privatehk.PrivateHotkeyAction action) {
        // Every key gets the same three modifiers. For example, VK_D becomes the stroke
        // Ctrl+Alt+Shift+D.
        m_actions.put(KeyStroke.getKeyStroke(keyCode, MODIFIERS), action);
    }

    public Map<KeyStroke, pelbetec.privatehk.PrivateHotkeyAction> getActions() {
        return m_actions;
    }

    public SimulationManager getSimulationManager() {
        return m_simulationManager;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // Only presses count, so releases and typed events of the same key never run an action
        // twice. The mask test requires all three modifiers but ignores extra ones, so
        // Ctrl+Alt+Shift+Meta+D still matches D.
        if (e.getID() != KeyEvent.KEY_PRESSED || (e.getModifiersEx() & MODIFIERS) != MODIFIERS) {
            return false;
        }
        // The stroke is rebuilt with MODIFIERS rather than the event's own modifiers, so any extra
        // modifier bits do not spoil the map lookup.
        pelbetec.privatehk.PrivateHotkeyAction action = m_actions.get(KeyStroke.getKeyStroke(e.getKeyCode(), MODIFIERS));
        if (action == null) {
            return false;
        }
        // Returning true after running consumes the event, so the focused component never sees a
        // mapped combination. Unmapped combinations return false and go on normally.
        run(action, e.getComponent());
        return true;
    }

    /**
     * The catch covers Exception, including HotkeyException, so a failing action is logged and
     * never breaks key dispatch. Errors are not caught.
     */
    public void run(pelbetec.privatehk.PrivateHotkeyAction action, Component component) {
        logger().info("Private hotkey: {}", action.getName());
        try {
            action.execute(ClientSession.getInstance(), component);
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    public static Logger logger() {
        return LOG;
    }

    public static int getAccessLevel(PrivateHotkeys hotkeys) {
        // A static accessor that nested actions use to read the level from their back reference.
        return hotkeys.m_accessLevel;
    }

    /** Opens the simulation console over the component. */
    public static void handleComponent(PrivateHotkeys hotkeys, Component component) {
        hotkeys.m_simulationManager.showWindow(component);
    }

    public static void handleSession(ClientSession session) {
        logger().info("Session: {}", session);
    }

    /** Logs the component and its ancestors with their bounds. */
    public static void inspectComponent(Component component) {
        // Builds one log entry, from the given component up to its top-level window.
        StringBuilder text = new StringBuilder("Component hierarchy:");
        String indent = "\n  ";
        // Follows getParent until null, so the last line is normally the window. A null component
        // logs only the heading.
        for (Component c = component; c != null; c = c.getParent()) {
            text.append(indent).append(c.getClass().getName()).append(' ').append(c.getBounds());
            if (c instanceof Container) {
                // Containers also report their child count. For example, a panel with three
                // buttons shows "children=3".
                text.append(" children=").append(((Container) c).getComponentCount());
            }
            // Two more spaces for each level up, so the outermost ancestor appears most indented.
            indent += "  ";
        }
        logger().info(text.toString());
    }

    static class DiagnosticsToolAction extends PrivateHotkeyAction {
        final PrivateHotkeys hotkeys;

        DiagnosticsToolAction(PrivateHotkeys hotkeys, String name) {
            super(name);
            this.hotkeys = hotkeys;
        }

        @Override
        public void execute(ClientSession session, Component component) {
            // With the default access level of 1 this does nothing and gives no message. It needs
            // privatehk.accessLevel set to 2 or more.
            if(PrivateHotkeys.getAccessLevel(this.hotkeys) >= 2) {
                DiagnosticsTool.open();
            }

        }
    }

    static class LogSelectedContractAction extends PrivateHotkeyAction {
        final PrivateHotkeys hotkeys;

        LogSelectedContractAction(PrivateHotkeys hotkeys, String name) {
            super(name);
            this.hotkeys = hotkeys;
        }

        @Override
        public void execute(ClientSession session, Component component) {
            // flowGuard() is true, so a missing selection returns before the contract is used.
            boolean guard = PrivateHotkeyAction.flowGuard();
            MarketData contract = session.contractSelection().selected();
            if(guard) {
                if(contract == null) {
                    AppUtils.info("select ec");
                    return;
                }
            }

            // A contract without dividends is reported and the action stops, since guard is true.
            if(!contract.details().hasDividends(contract)) {
                AppUtils.info("no dividends for selection");
                if(guard) {
                    return;
                }
            }

            // The DividendsListener gets this action, so the answer comes back asynchronously
            // through it rather than as a return value.
            session.dividends().request(contract, new DividendsListener(this));
        }
    }

    static class ShowNotificationsAction extends PrivateHotkeyAction {
        final PrivateHotkeys hotkeys;

        ShowNotificationsAction(PrivateHotkeys hotkeys, String name) {
            super(name);
            this.hotkeys = hotkeys;
        }

        @Override
        public void execute(ClientSession session, Component component) {
            session.notifications().show();
        }
    }

    static class GarbageCollectionAction extends PrivateHotkeyAction {
        final PrivateHotkeys hotkeys;

        GarbageCollectionAction(PrivateHotkeys hotkeys, String name) {
            super(name);
            this.hotkeys = hotkeys;
        }

        @Override
        public void execute(ClientSession session, Component component) {
            AppUtils.info("Running GC");
            // System.gc is only a request, so the figures after it are an estimate, as the message
            // says.
            System.gc();
            long totalMemory = Runtime.getRuntime().totalMemory();
            // Dividing by 1048576 converts bytes to MiB, truncating. For example, total 536870912
            // bytes with 268435456 free gives "256 of total: 512".
            long usedMegabytes = (totalMemory - Runtime.getRuntime().freeMemory()) / 1048576L;
            AppUtils.info("GC is done, estimated used mem (MB): " + usedMegabytes + " of total: " + totalMemory / 1048576L);
        }
    }

    static class InspectComponentAction extends PrivateHotkeyAction {
        final PrivateHotkeys hotkeys;

        InspectComponentAction(PrivateHotkeys hotkeys, String name) {
            super(name);
            this.hotkeys = hotkeys;
        }

        @Override
        public void execute(ClientSession session, Component component) {
            PrivateHotkeys.inspectComponent(component);
        }
    }

    static class RequestRoutingAction extends PrivateHotkeyAction {
        final PrivateHotkeys hotkeys;

        RequestRoutingAction(PrivateHotkeys hotkeys, String name) {
            super(name);
            this.hotkeys = hotkeys;
        }

        @Override
        public void execute(ClientSession session, Component component) {
            // inverseFlowGuard() is false, so the prompt's answer is always checked.
            boolean guard = PrivateHotkeyAction.inverseFlowGuard();
            String message = "<farm name>";
            String farm = AppUtils.prompt(session.mainFrame(), "Request routing from farm", message);
            if(!guard) {
                // An unchanged answer still holding the placeholder text, or an empty one, only
                // traces "Farm name not specified". A cancelled prompt that yields null should
                // also fall into this case, assuming AppUtils.isEmpty treats null as empty.
                if(AppUtils.areEqual(message, farm) || AppUtils.isEmpty(farm)) {
                    message = "Farm name not specified";
                } else {
                    FarmName farmName = new FarmName(farm.trim());
                    // Primary farms are tried first and secondary farms only if no primary
                    // connection took the request. The first success ends the action without a
                    // message.
                    if(session.connections().farms().primaryFarms().requestRouting(farmName)) {
                        return;
                    }

                    if(session.connections().farms().secondaryFarms().requestRouting(farmName)) {
                        return;
                    }

                    // Reached only when neither farm group accepted the name, so the user sees
                    // which farm had no active connection.
                    AppUtils.showMessage(session.mainFrame(), "Active farm connection not found for farm:" + farm);
                    return;
                }
            }

            AppUtils.trace(message);
        }
    }

    static class ConnectionStatsAction extends PrivateHotkeyAction {
        final PrivateHotkeys hotkeys;

        ConnectionStatsAction(PrivateHotkeys hotkeys, String name) {
            super(name);
            this.hotkeys = hotkeys;
        }

        @Override
        public void execute(ClientSession session, Component component) {
            AppUtils.print("" + session.connection().stats().summary());
        }
    }

    static class StatusMonitorAction extends PrivateHotkeyAction {
        final PrivateHotkeys hotkeys;

        StatusMonitorAction(PrivateHotkeys hotkeys, String name) {
            super(name);
            this.hotkeys = hotkeys;
        }

        @Override
        public void execute(ClientSession session, Component component) {
            StatusMonitor.showAll();
        }
    }

    static class RefreshDesktopAction extends PrivateHotkeyAction {
        final PrivateHotkeys hotkeys;

        RefreshDesktopAction(PrivateHotkeys hotkeys, String name) {
            super(name);
            this.hotkeys = hotkeys;
        }

        @Override
        public void execute(ClientSession session, Component component) {
            session.desktop().refresh();
        }
    }

    static class OrderDetailsAction extends PrivateHotkeyAction {
        final PrivateHotkeys hotkeys;

        OrderDetailsAction(PrivateHotkeys hotkeys, String name) {
            super(name);
            this.hotkeys = hotkeys;
        }

        @Override
        public void execute(ClientSession session, Component component) {
            boolean guard = PrivateHotkeyAction.flowGuard();
            // The order comes from the component's selection, not the session, so the hotkey has
            // to be pressed over an order view.
            ClientOrder order = SelectionUtils.selectedOrder(component);
            // flowGuard() is true, so the action prints the order's details or asks for a
            // selection, then returns.
            if(guard) {
                if(order == null) {
                    AppUtils.info("select order first");
                    return;
                }

                AppUtils.info("" + order.details());
                return;
            }

            AppUtils.info("select order first");
        }
    }

    static class RequestContractDetailsAction extends PrivateHotkeyAction {
        final PrivateHotkeys hotkeys;

        RequestContractDetailsAction(PrivateHotkeys hotkeys, String name) {
            super(name);
            this.hotkeys = hotkeys;
        }

        @Override
        public void execute(ClientSession session, Component component) {
            boolean guard = PrivateHotkeyAction.flowGuard();
            // Taken from the component under the hotkey. A null contract skips the request and
            // only asks for a selection.
            MarketData contract = SelectionUtils.selectedContract(component);
            if(contract != null) {
                try {
                    String extra = "";
                    // The same empty extra string and current date are passed to the request and
                    // to ContractDataHandler, so the handler can match the answer to this request.
                    String date = DateTimeParser.currentDate();
                    ClientSession.instance().connection().contractService()
                            .requestDetails(contract.conid(), contract.symbol(), contract.secType(), contract.details(), contract.exchange(), extra, date, new ContractDataHandler(this.hotkeys, extra, date, contract));
                    return;
                } catch (Exception e) {
                    // A failing request is reported and the action returns, since guard is true.
                    // The "select contract first" hint is then not shown.
                    AppUtils.error(e);
                    if(guard) {
                        return;
                    }
                }
            }

            AppUtils.info("select contract first");
        }
    }

    static class PriceAtMidnightAction extends PrivateHotkeyAction {
        final PrivateHotkeys hotkeys;

        PriceAtMidnightAction(PrivateHotkeys hotkeys, String name) {
            super(name);
            this.hotkeys = hotkeys;
        }

        @Override
        public void execute(ClientSession session, Component component) {
            boolean guard = PrivateHotkeyAction.flowGuard();
            PrivateHotkeys.logger().info("Executing Hotkey: VK_9: Print Price-at-midnight");
            // Each check below ends with its own error log, tried in order: account subscribed,
            // account or model, non-combo contract selected, position exists, calculator exists.
            AccountSpec account = session.currentAccount();
            if(guard) {
                if(!AccountSpec.isEmpty(account)) {
                    if(account.isAccount() || account.isModel()) {
                        MarketData contract = SelectionUtils.selectedContract(component);
                        // A null contract and a combo both lead to the same "select non-combo
                        // contract first" message.
                        if(!MarketData.isNull(contract)) {
                            if(!contract.isCombo()) {
                                PrivateHotkeys.logger().info("Hotkey: Print Price-at-midnight: called for account={} conid={} ec={}", new Object[]{account, Integer.valueOf(contract.conid()), contract.ec()});
                                // The position is looked up by account and conid, so the same
                                // contract held in another account is not found here.
                                Position position = session.positions().find(account, contract.conid());
                                if(position == null) {
                                    PrivateHotkeys.logger().error("account has no position in contract");
                                    return;
                                }

                                DailyPnLCalculator calculator = position.dailyPnl();
                                if(calculator != null) {
                                    // The price is computed for the machine's default time zone,
                                    // so two users in different zones can see different values for
                                    // the same position.
                                    AppUtils.showMessage(component, calculator.priceAtMidnight(TimeZone.getDefault().getID()));
                                    return;
                                }

                                PrivateHotkeys.logger().error("DailyPnLCalculator not created for contract");
                                return;
                            }
                        }

                        PrivateHotkeys.logger().error("select non-combo contract first");
                        return;
                    }
                }

                PrivateHotkeys.logger().error("subscribe to an account / model first");
            }

        }
    }

    static class SimulationManagerAction extends PrivateHotkeyAction {
        final PrivateHotkeys hotkeys;

        SimulationManagerAction(PrivateHotkeys hotkeys, String name) {
            super(name);
            this.hotkeys = hotkeys;
        }

        @Override
        public void execute(ClientSession session, Component component) {
            PrivateHotkeys.handleComponent(this.hotkeys, component);
        }
    }

    static class LogSessionAction extends PrivateHotkeyAction {
        final PrivateHotkeys hotkeys;

        LogSessionAction(PrivateHotkeys hotkeys, String name) {
            super(name);
            this.hotkeys = hotkeys;
        }

        @Override
        public void execute(ClientSession session, Component component) {
            PrivateHotkeys.handleSession(session);
        }
    }

    static class ActivateWindowAction extends PrivateHotkeyAction {
        final PrivateHotkeys hotkeys;

        ActivateWindowAction(PrivateHotkeys hotkeys, String name) {
            super(name);
            this.hotkeys = hotkeys;
        }

        @Override
        public void execute(ClientSession session, Component component) {
            // app() is the session singleton, not the session argument. The window containing the
            // component is what gets activated.
            this.app().windows().activate(HotkeyAction.windowFor(component));
        }
    }

    static class WindowsAnalysisAction extends PrivateHotkeyAction {
        final PrivateHotkeys hotkeys;

        WindowsAnalysisAction(PrivateHotkeys hotkeys, String name) {
            super(name);
            this.hotkeys = hotkeys;
        }

        private void log(String text) {
            AppUtils.trace("Hotkey: " + text);
        }

        @Override
        public void execute(ClientSession session, Component component) {
            this.log("Starting windows analysis action...");
            boolean guard = PrivateHotkeyAction.flowGuard();
            boolean found = false;
            // Window.getWindows returns every window the application created, including hidden
            // ones, so the loop also logs titles of dialogs that are not showing.
            Window[] windows = Window.getWindows();
            int index = 0;

            // Brings the first focused modal dialog to the front
            while(guard && index < windows.length) {
                // Only the first focused modal dialog is brought forward. The loop stops on the
                // next pass once one has been found.
                if(found) {
                    break;
                }

                if(windows[index] instanceof Dialog) {
                    Dialog dialog = (Dialog)windows[index];
                    this.log("dialog.getTitle(): " + dialog.getTitle());
                    this.log("dialog.isFocused(): " + dialog.isFocused());
                    if(dialog.isFocused()) {
                        if(dialog.isModal()) {
                            this.log("executing dialog.toFront()");
                            dialog.toFront();
                            found = true;
                        }
                    }
                }

                ++index;
            }

            // No focused modal dialog means no window is moved. Only this message and the closing
            // trace are written.
            if(!found) {
                this.log("Windows and Frames have been analyzed and no focus owner has been found");
            }

            this.log("Finishing windows analysis action...");
        }
    }

    static class SendTelemetryAction extends PrivateHotkeyAction {
        final PrivateHotkeys hotkeys;

        SendTelemetryAction(PrivateHotkeys hotkeys, String name) {
            super(name);
            this.hotkeys = hotkeys;
        }

        @Override
        public void execute(ClientSession session, Component component) {
            TelemetryManager.sendReport();
        }
    }

    static class ToggleArrayChecksAction extends PrivateHotkeyAction {
        final PrivateHotkeys hotkeys;

        ToggleArrayChecksAction(PrivateHotkeys hotkeys, String name) {
            super(name);
            this.hotkeys = hotkeys;
        }

        @Override
        public void execute(ClientSession session, Component component) throws HotkeyException {
            // inverseFlowGuard() is false, so the global ArrayChecks flag is flipped on every
            // press. For example, true becomes false and the next press makes it true again.
            boolean guard = PrivateHotkeyAction.inverseFlowGuard();
            boolean enabled = ArrayChecks.enabled;
            if(!guard) {
                if(enabled) {
                    enabled = false;
                } else {
                    enabled = true;
                }
            }

            ArrayChecks.enabled = enabled;
        }
    }

    static class CancelOrderAction extends PrivateHotkeyAction {
        final PrivateHotkeys hotkeys;

        CancelOrderAction(PrivateHotkeys hotkeys, String name) {
            super(name);
            this.hotkeys = hotkeys;
        }

        @Override
        public void execute(ClientSession session, Component component) {
            // inverseFlowGuard() is false, so a missing selection ends the action before the order
            // id is read.
            boolean guard = PrivateHotkeyAction.inverseFlowGuard();
            ClientOrder order = SelectionUtils.selectedOrder(component);
            if(!guard) {
                if(order == null) {
                    AppUtils.info("select order first");
                    return;
                }

                AppUtils.info("simulate exhausted short sale confirmation");
            }

            long clientOrderId = order.clientOrderId();
            // Tag 11 carries the client order id of the selected order
            FixMessage message = new FixMessage("".replace("", "11=" + clientOrderId));
            // The message is fed into the session's own inbound processing as if it had arrived
            // from the connection. It acts on the selected order like a real execution report.
            ExecutionMessage event = new ExecutionMessage(message, false);
            session.connection().inbound().process(message, event);
            // With guard false the action ends right after the message is processed.
            if(!guard) {
                return;
            }

            AppUtils.info("select order first");
        }
    }

    static class RunTasksAction extends PrivateHotkeyAction {
        final PrivateHotkeys hotkeys;

        RunTasksAction(PrivateHotkeys hotkeys, String name) {
            super(name);
            this.hotkeys = hotkeys;
        }

        @Override
        public void execute(ClientSession session, Component component) {
            session.services().tasks().runAll();
        }
    }

    static class CreateNewsRowAction extends PrivateHotkeyAction {
        final PrivateHotkeys hotkeys;

        CreateNewsRowAction(PrivateHotkeys hotkeys, String name) {
            super(name);
            this.hotkeys = hotkeys;
        }

        @Override
        public void execute(ClientSession session, Component component) {
            // The component is passed on so the news row is created relative to where the hotkey
            // was pressed.
            session.mainFrame().onCreateNewsRow(component);
        }
    }

    static class ContractInfoAction extends PrivateHotkeyAction {
        final PrivateHotkeys hotkeys;

        ContractInfoAction(PrivateHotkeys hotkeys, String name) {
            super(name);
            this.hotkeys = hotkeys;
        }

        @Override
        public void execute(ClientSession session, Component component) {
            boolean guard = PrivateHotkeyAction.flowGuard();
            MarketData contract = SelectionUtils.selectedContract(component);
            if(guard) {
                // An empty selection is reported and nothing is shown, since guard is true.
                if(MarketData.isEmpty(contract)) {
                    AppUtils.info("select contract first");
                    return;
                }
            }

            StatusMonitor.showContract(contract);
            if(!guard) {
                AppUtils.info("select contract first");
            }

        }
    }

    static class ToggleMarketDataAction extends PrivateHotkeyAction {
        /**
         * This action's own copy of the market data state, starting at true. Each press flips it
         * before the background task starts.
         */
        private boolean m_enabled = true;
        final PrivateHotkeys hotkeys;

        ToggleMarketDataAction(PrivateHotkeys hotkeys, String name) {
            super(name);
            this.hotkeys = hotkeys;
        }

        @Override
        public void execute(ClientSession session, Component component) {
            boolean guard = PrivateHotkeyAction.inverseFlowGuard();
            // Logged out, the press is ignored entirely and the flag does not flip.
            if(this.app().isLoggedIn()) {
                boolean enabled = this.m_enabled;
                // inverseFlowGuard() is false, so the flag always flips. For example, the first
                // press sets it to false.
                if(!guard) {
                    if(enabled) {
                        enabled = false;
                    } else {
                        enabled = true;
                    }
                }

                this.m_enabled = enabled;
                (new NamedThread(new ToggleMarketDataTask(this, session), "Toggle-MktData")).start();
            }
        }

        /**
         * Exposes the flag to code outside the instance, for example the task started above.
         */
        static boolean isEnabled(ToggleMarketDataAction closure) {
            return closure.m_enabled;
        }
    }

    static class SubscriptionCountsAction extends PrivateHotkeyAction {
        final PrivateHotkeys hotkeys;

        SubscriptionCountsAction(PrivateHotkeys hotkeys, String name) {
            super(name);
            this.hotkeys = hotkeys;
        }

        @Override
        public void execute(ClientSession session, Component component) {
            int subscribed = 0;
            boolean guard = PrivateHotkeyAction.flowGuard();
            // The walk goes over every contract the session knows, not only visible rows.
            // flowGuard() is true, so the loop never breaks early.
            Iterator iterator = this.app().contracts().all().iterator();

            while(iterator.hasNext()) {
                MarketData contract = (MarketData)iterator.next();
                // Only contracts with top market data subscribed are counted. For example, 40
                // known contracts with 12 subscribed show 12.
                if(contract.topMarketData().isSubscribed()) {
                    ++subscribed;
                }

                if(!guard) {
                    break;
                }
            }

            // The session's TWS and API limits are shown next to the count, so the user can see
            // how close the count is to either limit.
            AppUtils.showMessage(component, "Maximum allowed\n Simultaneous TWS market data subscriptions: " + session.marketDataLimits().twsLimit() + "\n Simultaneous API market data subscriptions: " + session.marketDataLimits().apiLimit() + "\nCurrently subscribed top market data count: " + subscribed);
        }
    }

    static class HealthCheckAction extends PrivateHotkeyAction {
        final PrivateHotkeys hotkeys;

        HealthCheckAction(PrivateHotkeys hotkeys, String name) {
            super(name);
            this.hotkeys = hotkeys;
        }

        @Override
        public void execute(ClientSession session, Component component) {
            // Triggers the health monitor as a manual request instead of waiting for it to detect
            // an issue by itself.
            HealthMonitor.trigger(HealthIssue.MANUAL_REQUEST);
        }
    }

    static class ResetDiagnosticsAction extends PrivateHotkeyAction {
        final PrivateHotkeys hotkeys;

        ResetDiagnosticsAction(PrivateHotkeys hotkeys, String name) {
            super(name);
            this.hotkeys = hotkeys;
        }

        @Override
        public void execute(ClientSession session, Component component) {
            IDiagnostics diagnostics = session.services().diagnostics();
            boolean guard = PrivateHotkeyAction.inverseFlowGuard();
            // inverseFlowGuard() is false, so the reset and its message happen only when the
            // diagnostics service is a Diagnostics instance. Otherwise nothing is done.
            if(guard || diagnostics instanceof Diagnostics) {
                ((Diagnostics)diagnostics).reset();
                AppUtils.info("Resetting diagnostics");
            }

        }
    }

    static class LogConfigurationAction extends PrivateHotkeyAction {
        final PrivateHotkeys hotkeys;

        LogConfigurationAction(PrivateHotkeys hotkeys, String name) {
            super(name);
            this.hotkeys = hotkeys;
        }

        @Override
        public void execute(ClientSession session, Component component) {
            // The dialog opens over the session's top frame, not over the component where the
            // hotkey was pressed.
            LogModuleConfigurator.openConfigDialog(ClientSession.topFrame());
        }
    }
}
