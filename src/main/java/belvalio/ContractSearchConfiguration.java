/*
 * Extended configuration kept under KEY that remembers one window group.
 */
package belvalio;

/**
 * Saved state of the contract search of a window (the anchor window's): the link group that a
 * contract found there is published in.
 */
public class ContractSearchConfiguration extends ExtendedConfiguration {

    public static final String KEY = "ContractSearch";

    /**
     * GROUP_NONE until a group is set.
     */
    private WindowGroup m_group = WindowGroup.GROUP_NONE;

    public static ContractSearchConfiguration get(WindowConfiguration window) {
        ExtendedConfiguration conf = window == null ? null : window.findExtendedConfiguration(KEY);
        // Null for a null window, for no entry under KEY, or for an entry of another class.
        return conf instanceof ContractSearchConfiguration ? (ContractSearchConfiguration) conf : null;
    }

    public WindowGroup getGroup() {
        return m_group;
    }

    public void setGroup(WindowGroup group) {
        m_group = group;
    }
}
