/*
 * Puts an OATS settings page into the configuration dialog's tree as a leaf node. Opening the node
 * reloads the page from its configuration and wraps it in a panel whose apply writes the page
 * back. The editor model then saves the session's settings, logging a failure instead of throwing
 * it. Every name, path and filter key is the page name given at construction.
 */
package feature.oats.config;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import feature.configure.ConfigNode;
import feature.configure.ConfigEditorModel;
import feature.configure.panels.generic.GenericPanel;

import jclient.ApplicationMode;
import jclient.ClientSession;

import jutils.AppUtils;

import trader.common.IconImage;

/**
 * The node of the configuration dialog's tree that shows one OATS settings page of the session;
 * applied changes are saved with the user's settings.
 */
public class OatsConfigNode extends DefaultMutableTreeNode implements ConfigNode {
    private final OatsConfigPage m_page;
    private boolean m_inFilter = true;

    public OatsConfigNode(OatsConfigPage page) {
        // The false makes the node refuse children, so it is always a leaf; the page name becomes
        // the user object that toString returns.
        super(page.getName(), false);
        m_page = page;
    }

    @Override
    public GenericPanel createPanel() {
        // Loading first discards edits left unapplied from an earlier visit.
        m_page.load();
        GenericPanel panel = new GenericPanel() {
            @Override
            public void apply(boolean all) {
                // The all flag is not used; apply always writes the whole page.
                m_page.apply();
            }
        };
        panel.setLayout(new BorderLayout());
        // A Swing component has only one parent, so adding the page to a new panel removes it from
        // any earlier one.
        panel.add(m_page, BorderLayout.CENTER);
        return panel;
    }

    @Override
    public ConfigEditorModel getEditorModel() {
        return () -> {
            try {
                ClientSession.getInstance().settings().save();
            } catch (IOException e) {
                // The failure is logged and not rethrown, so the dialog carries on.
                AppUtils.logError(e);
            }
        };
    }

    @Override
    public String getName() {
        // All four names come from toString, which gives the page name passed to the constructor.
        return toString();
    }

    @Override
    public String getDisplayPath() {
        return toString();
    }

    @Override
    public String getHashPath() {
        return toString();
    }

    @Override
    public String getHelpPageId() {
        return "OATS";
    }

    @Override
    public String getFilterKey() {
        return toString();
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public ApplicationMode requiredMode() {
        // The node applies only in trading mode.
        return ApplicationMode.TRADING;
    }

    @Override
    public void inFilter(boolean in) {
        // Starts true, so the node counts as matching until a filter sets it otherwise.
        m_inFilter = in;
    }

    @Override
    public boolean inFilter() {
        return m_inFilter;
    }

    @Override
    public IconImage icon(JTree tree, boolean expanded) {
        return null;
    }
}
