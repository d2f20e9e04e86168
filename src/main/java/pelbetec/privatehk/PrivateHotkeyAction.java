/*
 * Base class for the simulation console and private hotkey actions. It holds a name, the parameter
 * line the user typed, and a single output log shared by every action. Callers set the parameter,
 * then call execute, which by default forwards to perform; perform itself does nothing. The many
 * alias accessors return the same parameter, output or session. The static boolean accessors all
 * read one private field, which is never assigned here. As a result the "== 0" group always
 * returns true and the "!= 0" group always returns false.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import pelbetec.HotkeyException;

/**
 * An action of the simulation console and of the private hotkeys: it runs on the session with the
 * parameter line that the user typed and writes to the console's output log. Subclasses override
 * {@link #perform} or {@link #execute}.
 */
public abstract class PrivateHotkeyAction {
    /**
     * One instance serves all actions and all hotkeys, so every message from any action goes into
     * the same console log.
     */
    private static final SimulationOutput OUTPUT = new SimulationOutput();

    /** The obfuscator's guard holder; it stays 0, so every guard below gives its plain answer. */
    private static int s_guard;

    private final String m_name;
    /**
     * Never null. setParameter maps null to "", so callers can trim or compare without a null
     * check.
     */
    private String m_parameter = "";

    protected PrivateHotkeyAction(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    public String getTitle() {
        return m_name;
    }

    @Override
    public String toString() {
        return m_name;
    }

    /**
     * Subclasses may override this to bypass perform. Every action in PrivateHotkeys overrides
     * execute directly.
     */
    public void execute(ClientSession session, Component component) throws HotkeyException {
        perform(session, component);
    }

    /**
     * Left empty, so an action that overrides neither method does nothing when run.
     */
    public void perform(ClientSession session, Component component) throws HotkeyException {
    }

    public void setParameter(String parameter) {
        m_parameter = parameter == null ? "" : parameter;
    }

    public String getParameter() {
        return m_parameter;
    }

    /**
     * Every accessor in this block returns the same parameter string, whichever name a caller
     * uses.
     */
    public String getArgument() { return m_parameter; }
    public String getInput() { return m_parameter; }
    public String getParams() { return m_parameter; }
    public String getText() { return m_parameter; }
    public String param() { return m_parameter; }
    public String parameter() { return m_parameter; }
    public String parameters() { return m_parameter; }
    public String argument() { return m_parameter; }
    public String readParams() { return m_parameter; }
    public String readFileContents() { return m_parameter; }
    public String getDescription() { return m_parameter; }

    public static SimulationOutput sharedOutput() {
        return OUTPUT;
    }

    /**
     * All these accessors return the shared OUTPUT, so an action's messages never go to a log of
     * its own.
     */
    public SimulationOutput output() { return OUTPUT; }
    public SimulationOutput getOutput() { return OUTPUT; }
    public SimulationOutput console() { return OUTPUT; }
    public SimulationOutput getConsole() { return OUTPUT; }
    public SimulationOutput getLogger() { return OUTPUT; }
    public SimulationOutput getMessenger() { return OUTPUT; }
    public SimulationOutput getReporter() { return OUTPUT; }
    public SimulationOutput log() { return OUTPUT; }

    /**
     * Every session accessor below resolves to this call, so each one returns the current
     * singleton at the moment of the call.
     */
    static ClientSession getSession() { return ClientSession.getInstance(); }
    static ClientSession session() { return getSession(); }
    static ClientSession currentSession() { return getSession(); }
    static ClientSession mainSession() { return getSession(); }
    static ClientSession getClientSession() { return getSession(); }
    static ClientSession getClient() { return getSession(); }
    static ClientSession getApplication() { return getSession(); }
    static ClientSession getApp() { return getSession(); }
    static ClientSession app() { return getSession(); }
    static ClientSession getController() { return getSession(); }
    static ClientSession getContext() { return getSession(); }

    /**
     * Because s_guard is never assigned, every accessor in this group returns true. For example,
     * flowGuard() is true, so ContractInfoAction stops early on an empty selection.
     */
    static boolean isEnabled() { return s_guard == 0; }
    static boolean checksEnabled() { return s_guard == 0; }
    static boolean isPermitted() { return s_guard == 0; }
    static boolean isNormal() { return s_guard == 0; }
    static boolean isTestMode() { return s_guard == 0; }
    static boolean isStrictMode() { return s_guard == 0; }
    static boolean isActive() { return s_guard == 0; }
    static boolean isPaused() { return s_guard == 0; }
    static boolean isPrimaryMode() { return s_guard == 0; }
    static boolean primaryFlag() { return s_guard == 0; }
    static boolean isAutoFill() { return s_guard == 0; }
    static boolean controlFlag() { return s_guard == 0; }
    static boolean flowGuard() { return s_guard == 0; }
    static boolean flowFlag() { return s_guard == 0; }
    static boolean altFlowFlag() { return s_guard == 0; }
    static boolean loopGuardG() { return s_guard == 0; }
    static boolean fastForwrdNego() { return s_guard == 0; }
    /**
     * Every accessor in this group returns false. For example, inverseFlowGuard() is false, so
     * ToggleArrayChecksAction always flips the flag.
     */
    static boolean isMainFlow() { return s_guard != 0; }
    static boolean isAltFlow() { return s_guard != 0; }
    static boolean isBypassed() { return s_guard != 0; }
    static boolean bypassChecks() { return s_guard != 0; }
    static boolean isDisabled() { return s_guard != 0; }
    static boolean isSuppressed() { return s_guard != 0; }
    static boolean isInverted() { return s_guard != 0; }
    static boolean isRelaxedMode() { return s_guard != 0; }
    static boolean isDryRun() { return s_guard != 0; }
    static boolean isManual() { return s_guard != 0; }
    static boolean isSecondaryMode() { return s_guard != 0; }
    static boolean secondaryFlag() { return s_guard != 0; }
    static boolean altControlFlag() { return s_guard != 0; }
    static boolean inverseFlowGuard() { return s_guard != 0; }
    static boolean branchFlag() { return s_guard != 0; }
    static boolean fastForwrd() { return s_guard != 0; }
    static boolean loopGuardF() { return s_guard != 0; }
}
