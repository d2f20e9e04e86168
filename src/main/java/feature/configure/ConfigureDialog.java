/*
 * Builds the modeless global configuration window. On the left is a tree of the order presets and
 * the session's OATS pages, on the right the selected node's page, and below it OK, Apply and
 * Cancel. Selecting a node destroys the current page and builds the node's new one. Apply pushes
 * the page's values through the page and then through its editor model. Only one page exists at a
 * time, and dispose tears it down.
 */
package feature.configure;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;

import belvalio.OrderDefaultLink;

import feature.configure.panels.generic.GenericPanel;
import feature.configure.plugins.custom.PresetConfigPlugin;

import jclient.ClientSession;

/**
 * The configuration dialog's window, which look-and-feel code tells apart from tool windows: the
 * tree of the configuration's nodes (the order presets and the OATS settings), the selected node's
 * page, and OK, Apply and Cancel.
 */
public class ConfigureDialog extends JDialog {
    private final JTree m_tree;
    private final JLabel m_path = new JLabel();
    private final JPanel m_page = new JPanel(new BorderLayout());
    private ConfigNode m_node;
    private GenericPanel m_panel;

    public ConfigureDialog(Window owner) {
        super(owner, "Global Configuration", ModalityType.MODELESS);
        OrderDefaultLink presets = ClientSession.getInstance().getPresetManager().getOrderDefaults().rootLink();
        // The presets link gets a plugin only if it has none, so an existing plugin is kept each
        // time the dialog opens.
        if (presets.getConfigPlugin() == null) {
            presets.setConfigPlugin(new PresetConfigPlugin());
        }
        // the order presets, then the session's OATS pages
        javax.swing.tree.DefaultMutableTreeNode root = new javax.swing.tree.DefaultMutableTreeNode(getTitle()) {
            {
                // The presets go straight into the children vector instead of through add, which
                // only accepts MutableTreeNode instances; they are always the first child.
                children = new java.util.Vector<>(java.util.List.of(presets));
            }
        };
        for (Object page : ClientSession.getInstance().getOatsConfig().getPages()) {
            // Pages of any other type are skipped.
            if (page instanceof feature.oats.config.OatsConfigPage) {
                root.add(new feature.oats.config.OatsConfigNode((feature.oats.config.OatsConfigPage) page));
            }
        }
        m_tree = new JTree(root);
        m_tree.setRootVisible(false);
        m_tree.setShowsRootHandles(true);
        m_tree.addTreeSelectionListener(e -> {
            Object node = e.getPath().getLastPathComponent();
            // Only added paths count, so deselection does nothing. A node that is not a
            // ConfigNode, or is not selectable, leaves the current page in place.
            if (e.isAddedPath() && node instanceof ConfigNode && ((ConfigNode) node).isSelectable()) {
                showNode((ConfigNode) node);
            }
        });
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> {
            // OK closes the dialog only when apply succeeds, so a refused page stays open with its
            // message shown.
            if (apply()) {
                dispose();
            }
        });
        JButton apply = new JButton("Apply");
        apply.addActionListener(e -> apply());
        JButton cancel = new JButton("Cancel");
        // Cancel closes without applying; the open page is still destroyed, in dispose.
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(apply);
        buttons.add(cancel);
        JPanel right = new JPanel(new BorderLayout());
        right.add(m_path, BorderLayout.NORTH);
        right.add(m_page, BorderLayout.CENTER);
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(m_tree), right);
        split.setDividerLocation(180);
        getContentPane().add(split, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Selected last, after the listener is in place, so the first visible row's page is shown
        // when the dialog opens.
        m_tree.setSelectionRow(0);
    }

    private void showNode(ConfigNode node) {
        if (m_panel != null) {
            // The old page is destroyed without being applied before the new one is built.
            m_panel.destroy();
        }
        m_node = node;
        m_panel = node.createPanel();
        m_path.setText(node.getDisplayPath());
        m_page.removeAll();
        m_page.add(m_panel, BorderLayout.CENTER);
        m_page.revalidate();
        m_page.repaint();
    }

    @Override
    public void dispose() {
        if (m_panel != null) {
            // Setting the page to null keeps a second dispose from destroying it again.
            m_panel.destroy();
            m_panel = null;
        }
        super.dispose();
    }

    /** Applies the shown page and writes the changes into the settings; false when the page refuses them. */
    boolean apply() {
        // With no page shown there is nothing to apply, so OK may close.
        if (m_panel == null) {
            return true;
        }
        try {
            // The page's values go in first; if the page throws, the editor model is never asked
            // to commit.
            m_panel.apply(true);
            m_node.getEditorModel().applyChanges();
            return true;
        } catch (ConfigurationException e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }
}
