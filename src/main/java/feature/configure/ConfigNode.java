/*
 * Describes what the configuration dialog needs from a tree node: a page to build, the editor
 * model that commits it, labels and keys, and visibility and filter state.
 */
package feature.configure;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;

import feature.configure.panels.generic.GenericPanel;

import jclient.ApplicationMode;

import trader.common.IconImage;

/**
 * A node of the configuration dialog's tree: its page, its names and whether the filter shows it.
 */
public interface ConfigNode extends TreeNode {

    /**
     * ConfigureDialog builds a fresh page on every selection of the node and destroys the previous
     * page first.
     */
    GenericPanel createPanel();

    ConfigEditorModel getEditorModel();

    String getName();

    /** The "parent - child" label shown over the page. */
    String getDisplayPath();

    /** The "parent#child" key that a page is found by. */
    String getHashPath();

    String getHelpPageId();

    String getFilterKey();

    boolean isSelectable();

    boolean isVisible();

    boolean isActive();

    ApplicationMode requiredMode();

    void inFilter(boolean in);

    boolean inFilter();

    IconImage icon(JTree tree, boolean expanded);
}
