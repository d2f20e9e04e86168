/*
 * A set of boolean markers, one per settings upgrade, that is read before an upgrade runs and set
 * after it. All start false, so a fresh history means every upgrade is still due. Each marker
 * changes only through its own setter.
 */
package belvalio;

import mivalia.DontObfuscate;

/**
 * Which one-time upgrades of the user's settings have already run, so each runs only once.
 */
public class UpgradeHistory implements DontObfuscate {

    private boolean m_newUser;
    private boolean m_exchangeGroupsUpgraded;
    private boolean m_keyboardFieldEntryMigrated;
    private boolean m_layoutReset;
    private boolean m_tabsAdded;
    private boolean m_autoTabAdditionDone;
    private boolean m_mmColumnsUpgraded;
    private boolean m_mmColumnsReset;

    public boolean isNewUser() {
        return m_newUser;
    }

    public void setNewUser(boolean newUser) {
        m_newUser = newUser;
    }

    public boolean isExchangeGroupsUpgraded() {
        return m_exchangeGroupsUpgraded;
    }

    public void setExchangeGroupsUpgraded(boolean exchangeGroupsUpgraded) {
        m_exchangeGroupsUpgraded = exchangeGroupsUpgraded;
    }

    public boolean isKeyboardFieldEntryMigrated() {
        return m_keyboardFieldEntryMigrated;
    }

    public void setKeyboardFieldEntryMigrated(boolean keyboardFieldEntryMigrated) {
        m_keyboardFieldEntryMigrated = keyboardFieldEntryMigrated;
    }

    public boolean isLayoutReset() {
        return m_layoutReset;
    }

    public void setLayoutReset(boolean layoutReset) {
        m_layoutReset = layoutReset;
    }

    public boolean isTabsAdded() {
        return m_tabsAdded;
    }

    public void setTabsAdded(boolean tabsAdded) {
        m_tabsAdded = tabsAdded;
    }

    public boolean isAutoTabAdditionDone() {
        return m_autoTabAdditionDone;
    }

    /**
     * Despite the mark name, it just stores the given value, so passing false clears the marker
     * again.
     */
    public void markAutoTabAddition(boolean done) {
        m_autoTabAdditionDone = done;
    }

    public boolean isMMColumnsUpgraded() {
        return m_mmColumnsUpgraded;
    }

    public void setMMColumnsUpgraded(boolean upgraded) {
        m_mmColumnsUpgraded = upgraded;
    }

    /**
     * A layout reset or a new user gets the new market maker columns without a reset of the old.
     */
    public boolean needsMMColumnsReset() {
        // Returns the stored marker as is. Nothing here derives it from the layout reset or new
        // user markers; it changes only through setMMColumnsReset.
        return m_mmColumnsReset;
    }

    public void setMMColumnsReset(boolean reset) {
        m_mmColumnsReset = reset;
    }
}
