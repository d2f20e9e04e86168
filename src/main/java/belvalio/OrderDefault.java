/*
 * A mutable bean for one order preset. It holds identity fields (security type, name, scope), the
 * Attributes an order starts with, display and flag fields, a sync State and a ModifiedState.
 * changeState and updateState move the State and, for user actions, mark the preset modified;
 * updateState also notifies the preset's link. reset clears the attributes and display fields but
 * keeps identity, flags and State.
 */
package belvalio;

import jfix.PositionType;

import mivalia.DontObfuscate;

import norrivio.Attributes;

/**
 * One order preset: the order attributes that a new order of a security type (and, for a custom
 * preset, of a preset name) starts with, in a scope such as "a" (all) or "t" (trading).
 */
public class OrderDefault implements DontObfuscate {

    /**
     * Stamped on every new preset and again by upgrade.
     */
    public static final int CURRENT_VERSION = 18;

    /**
     * Where the preset lives: on the server and here, only here, or hidden from the preset tree.
     */
    public enum State {
        SYNCED,
        LOCAL_ONLY,
        HIDDEN
    }

    public enum ModifiedState {
        UNTOUCHED_BY_USER,
        MODIFIED_BY_USER
    }

    private String m_secType;
    private String m_name;
    private String m_scope;
    private Attributes m_attributes;
    private boolean m_active;
    private boolean m_custom;
    private boolean m_locked;
    private boolean m_system;
    private boolean m_global;
    /**
     * Visible and forAll start true; every other flag starts false.
     */
    private boolean m_visible = true;
    private boolean m_preferred;
    private boolean m_forAll = true;
    private boolean m_optLegCombo;
    private mivalia.ListOfStrings m_secTypes;
    /**
     * A new preset starts SYNCED and untouched by the user.
     */
    private State m_state = State.SYNCED;
    private ModifiedState m_modifiedState = ModifiedState.UNTOUCHED_BY_USER;
    private int m_version = CURRENT_VERSION;
    /**
     * Never null: the field starts at DEFAULT, and setPriceFormatter turns null into DEFAULT.
     */
    private IPriceFormatter m_priceFormatter = IPriceFormatter.DEFAULT;
    private String m_sizeText;
    private SizeDisplayType m_displayType = SizeDisplayType.QUANTITY;

    public OrderDefault() {
        // Leaves the identity fields null, so custom stays false.
        m_attributes = new Attributes();
    }

    public OrderDefault(String secType, String name, String scope, Attributes attributes) {
        m_secType = secType;
        m_name = name;
        m_scope = scope;
        // Null attributes become an empty Attributes, so getAttributes is non-null after this
        // constructor.
        m_attributes = attributes == null ? new Attributes() : attributes;
        // A preset is custom exactly when it has a non-empty name: "Scalp" gives true, while null
        // or "" give false.
        m_custom = name != null && !name.isEmpty();
    }

    public String getSecType() {
        return m_secType;
    }

    public void setSecType(String secType) {
        m_secType = secType;
    }

    public PositionType getPositionType() {
        // Parsed from the security type on each call rather than stored, so it follows setSecType
        // at once.
        return PositionType.parse(m_secType, true);
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public String getScope() {
        return m_scope;
    }

    public void setScope(String scope) {
        m_scope = scope;
    }

    public Attributes getAttributes() {
        return m_attributes;
    }

    public void setAttributes(Attributes attributes) {
        m_attributes = attributes;
    }

    public boolean isActive() {
        return m_active;
    }

    public void setActive(boolean active) {
        m_active = active;
    }

    public boolean isCustom() {
        return m_custom;
    }

    public void setCustom(boolean custom) {
        m_custom = custom;
    }

    public boolean isLocked() {
        return m_locked;
    }

    public void setLocked(boolean locked) {
        m_locked = locked;
    }

    public boolean isSystem() {
        return m_system;
    }

    public void setSystem(boolean system) {
        m_system = system;
    }

    public boolean isGlobal() {
        return m_global;
    }

    public void setGlobal(boolean global) {
        m_global = global;
    }

    /**
     * The security types that a global preset is limited to; none when it is not limited.
     */
    public mivalia.ListOfStrings getSecTypes() {
        return m_secTypes;
    }

    public void setSecTypes(mivalia.ListOfStrings secTypes) {
        m_secTypes = secTypes;
    }

    public boolean isForAll() {
        return m_forAll;
    }

    public void setForAll(boolean forAll) {
        m_forAll = forAll;
    }

    /**
     * A custom preset lies under the preset of its security type, which it inherits from.
     */
    public boolean hasParent() {
        return m_custom;
    }

    /**
     * A combo preset for combos of option legs.
     */
    public boolean isOptLegCombo() {
        return m_optLegCombo;
    }

    public void setOptLegCombo(boolean optLegCombo) {
        m_optLegCombo = optLegCombo;
    }

    public boolean isPreferred() {
        return m_preferred;
    }

    public void setPreferred(boolean preferred) {
        m_preferred = preferred;
    }

    public boolean isVisible() {
        // A preset in the HIDDEN state reads as invisible even when its visible flag is true.
        return m_visible && m_state != State.HIDDEN;
    }

    public void setVisible(boolean visible) {
        m_visible = visible;
    }

    public State getState() {
        return m_state;
    }

    public void setState(State state) {
        m_state = state;
    }

    /**
     * Moves the preset to a new state; a change made by the user marks it modified.
     */
    public void changeState(State state, boolean byUser) {
        m_state = state;
        // A change not made by the user leaves the modified state as it was; this method never
        // clears MODIFIED_BY_USER.
        if (byUser) {
            m_modifiedState = ModifiedState.MODIFIED_BY_USER;
        }
    }

    /**
     * Moves the preset to a new state and marks its link changed, so the tree shows and saves it.
     */
    public void updateState(OrderDefaultLink link, State state, boolean byUser) {
        // The state changes before the link is notified, so listeners see the new state; with a
        // null link the change is silent.
        changeState(state, byUser);
        if (link != null) {
            link.notifyChanged();
        }
    }

    public ModifiedState getModifiedState() {
        return m_modifiedState;
    }

    public void setModifiedState(ModifiedState modifiedState) {
        m_modifiedState = modifiedState;
    }

    public int getVersion() {
        return m_version;
    }

    /**
     * Brings a preset saved by an older version to the current one.
     */
    public void upgrade() {
        // Only the version number changes; attributes and flags stay as they are.
        m_version = CURRENT_VERSION;
    }

    /**
     * Back to the values a new preset of the same type, name and scope has.
     */
    public void reset() {
        // Security type, name, scope, flags, State and version are left unchanged; only the
        // attributes, formatter, size text, display type and modified state go back to their
        // starting values.
        m_attributes = new Attributes();
        m_priceFormatter = IPriceFormatter.DEFAULT;
        m_sizeText = null;
        m_displayType = SizeDisplayType.QUANTITY;
        m_modifiedState = ModifiedState.UNTOUCHED_BY_USER;
    }

    /** The feature selector's state, which tells which optional sections of the presets are on. */
    public feature.selector.SelectorState getFeatures() {
        // Read from the client session, so every preset returns the same selector state.
        return jclient.ClientSession.getInstance().getSelectorState();
    }

    public IPriceFormatter getPriceFormatter() {
        return m_priceFormatter;
    }

    public void setPriceFormatter(IPriceFormatter priceFormatter) {
        m_priceFormatter = priceFormatter == null ? IPriceFormatter.DEFAULT : priceFormatter;
    }

    public String sizeText() {
        return m_sizeText;
    }

    public void setSizeText(String sizeText) {
        m_sizeText = sizeText;
    }

    public SizeDisplayType displayType() {
        return m_displayType;
    }

    public void setDisplayType(SizeDisplayType displayType) {
        m_displayType = displayType;
    }

    @Override
    public String toString() {
        // Attributes and flags are left out of the text.
        return "OrderDefault: m_scope [" + m_scope + "] m_secType [" + m_secType + "] m_name [" + m_name + "] m_state [" + m_state + "]";
    }
}
