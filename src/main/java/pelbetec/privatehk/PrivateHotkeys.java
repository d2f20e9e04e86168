package pelbetec.privatehk;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.KeyStroke;

import jclient.ClientSession;

import jutils.AppUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The developers' private hotkeys: Ctrl+Alt+Shift with a key runs a diagnostic action on the
 * focused component. They are installed only where the session's features allow private hotkeys;
 * the access level (system property privatehk.accessLevel, 1 by default) unlocks the level-2 ones.
 */
public class PrivateHotkeys implements KeyEventDispatcher {
    private static final Logger LOG = LogManager.getLogger(PrivateHotkeys.class);
    private static final int MODIFIERS = InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK;
    private static PrivateHotkeys s_installed;

    /** The base class of the private hotkeys; it is the simulation console's action class. */
    public abstract static class PrivateHotkeyAction extends pelbetec.privatehk.PrivateHotkeyAction {
        protected PrivateHotkeyAction(String name) {
            super(name);
        }
    }

    private final Map<KeyStroke, pelbetec.privatehk.PrivateHotkeyAction> m_actions = new LinkedHashMap<>();
    private final SimulationManager m_simulationManager = new SimulationManager();
    private final int m_accessLevel;

    public PrivateHotkeys(int accessLevel) {
        m_accessLevel = accessLevel;
        m_simulationManager.registerActions();
        add(KeyEvent.VK_D, new PrivateHotkeysClosure3(this, "Diagnostics tool"));
        add(KeyEvent.VK_4, new PrivateHotkeysClosure4(this, "Log selected contract"));
        add(KeyEvent.VK_N, new PrivateHotkeysClosure5(this, "Show notifications"));
        add(KeyEvent.VK_G, new PrivateHotkeysClosure6(this, "Garbage collection"));
        add(KeyEvent.VK_I, new PrivateHotkeysClosure7(this, "Inspect component"));
        add(KeyEvent.VK_R, new PrivateHotkeysClosure8(this, "Request routing from farm"));
        add(KeyEvent.VK_C, new PrivateHotkeysClosure30(this, "Connection stats"));
        add(KeyEvent.VK_M, new PrivateHotkeysClosure31(this, "Status monitor"));
        add(KeyEvent.VK_F, new PrivateHotkeysClosure32(this, "Refresh desktop"));
        add(KeyEvent.VK_O, new PrivateHotkeysClosure33(this, "Order details"));
        add(KeyEvent.VK_E, new PrivateHotkeysClosure34(this, "Request contract details"));
        add(KeyEvent.VK_9, new PrivateHotkeysClosure35(this, "Print price at midnight"));
        add(KeyEvent.VK_S, new PrivateHotkeysClosure36(this, "Simulation manager"));
        add(KeyEvent.VK_L, new PrivateHotkeysClosure37(this, "Log session"));
        add(KeyEvent.VK_W, new PrivateHotkeysClosure38(this, "Activate window"));
        add(KeyEvent.VK_A, new PrivateHotkeysClosure39(this, "Windows analysis"));
        add(KeyEvent.VK_T, new PrivateHotkeysClosure40(this, "Send telemetry"));
        add(KeyEvent.VK_K, new PrivateHotkeysClosure41(this, "Toggle array checks"));
        add(KeyEvent.VK_X, new PrivateHotkeysClosure42(this, "Cancel order"));
        add(KeyEvent.VK_U, new PrivateHotkeysClosure43(this, "Run tasks"));
        add(KeyEvent.VK_B, new PrivateHotkeysClosure44(this, "Create news row"));
        add(KeyEvent.VK_Q, new PrivateHotkeysClosure45(this, "Contract info"));
        add(KeyEvent.VK_Y, new PrivateHotkeysClosure46(this, "Toggle market data"));
        add(KeyEvent.VK_P, new PrivateHotkeysClosure47(this, "Subscription counts"));
        add(KeyEvent.VK_H, new PrivateHotkeysClosure48(this, "Health check"));
        add(KeyEvent.VK_Z, new PrivateHotkeysClosure49(this, "Reset diagnostics"));
        add(KeyEvent.VK_J, new PrivateHotkeysClosure50(this, "Log configuration"));
    }

    /** Installs the private hotkeys once, where the session's features allow them. */
    public static synchronized PrivateHotkeys install(ClientSession session) {
        if (s_installed == null && session.features().privateHotkeysAllowed()) {
            s_installed = new PrivateHotkeys(Integer.getInteger("privatehk.accessLevel", 1));
            KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(s_installed);
        }
        return s_installed;
    }

    private void add(int keyCode, pelbetec.privatehk.PrivateHotkeyAction action) {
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
        if (e.getID() != KeyEvent.KEY_PRESSED || (e.getModifiersEx() & MODIFIERS) != MODIFIERS) {
            return false;
        }
        pelbetec.privatehk.PrivateHotkeyAction action = m_actions.get(KeyStroke.getKeyStroke(e.getKeyCode(), MODIFIERS));
        if (action == null) {
            return false;
        }
        run(action, e.getComponent());
        return true;
    }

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
        StringBuilder text = new StringBuilder("Component hierarchy:");
        String indent = "\n  ";
        for (Component c = component; c != null; c = c.getParent()) {
            text.append(indent).append(c.getClass().getName()).append(' ').append(c.getBounds());
            if (c instanceof Container) {
                text.append(" children=").append(((Container) c).getComponentCount());
            }
            indent += "  ";
        }
        logger().info(text.toString());
    }
}
