/*
 * Non-modal dialog whose constructor builds the whole layout by calling the abstract and
 * overridable create methods. It connects the item selector's selection to onBundleChanged and
 * shows the initial selection. Because those overrides run inside this constructor, a subclass's
 * own fields are still unset when they are called. The subclass calls initDialog once it is built;
 * initDialog sizes, centers and focuses the dialog.
 */
package trader.workspace.predefined.bundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import jclient.ClientSession;

import trader.workspace.predefined.bundle.components.ItemSelector;

/**
 * A dialog over bundles: its header, its actions on the left, the bundles of its item selector with the preview of the
 * selected one on the right, and its button bar. Subclasses supply the parts; the dialog builds them as it is made.
 */
public abstract class BundleDialog extends JDialog
{
    private static final Dimension DEFAULT_SIZE = new Dimension(640, 480);

    private final BundleButtonBar m_buttonBar;
    private final ItemSelector m_itemSelector;
    /**
     * Set by createPreviewPanel during construction. It stays null if a subclass replaces that
     * panel without calling it, and onBundleChanged then updates nothing.
     */
    private JLabel m_previewLabel;

    protected BundleDialog(Frame owner, String title)
    {
        super(owner, title, false);
        JLabel header = createHeaderLabel();
        JPanel actions = createActionsPanel();
        m_itemSelector = createItemSelector();
        m_itemSelector.setSelectionListener(this::onBundleChanged);
        JPanel preview = createPreviewPanel();
        // Keeps the preview's natural width but fixes its height, by default at 480 / 3 = 160
        // pixels.
        preview.setPreferredSize(new Dimension(preview.getPreferredSize().width, getPreviewHeight()));
        m_buttonBar = createButtonBar();

        JPanel bundles = new JPanel(new BorderLayout());
        bundles.add(m_itemSelector, BorderLayout.CENTER);
        bundles.add(preview, BorderLayout.SOUTH);
        JPanel main = createMainPanel();
        // A null header is allowed and leaves the north area empty.
        if (header != null) {
            main.add(header, BorderLayout.NORTH);
        }
        main.add(actions, BorderLayout.WEST);
        main.add(bundles, BorderLayout.CENTER);
        main.add(m_buttonBar, BorderLayout.SOUTH);
        setContentPane(main);
        // Shows the initial selection directly instead of waiting for a selection event.
        onBundleChanged(getSelectedBundle());
        // With nothing to list, the subclass gets a chance to rebuild its top panel.
        if (m_itemSelector.isEmpty()) {
            refreshTopPanel();
        }
    }

    protected static ClientSession getSession()
    {
        return ClientSession.getInstance();
    }

    protected abstract JLabel createHeaderLabel();

    protected abstract JPanel createActionsPanel();

    protected abstract BundleButtonBar createButtonBar();

    protected ItemSelector createItemSelector()
    {
        return new ItemSelector();
    }

    protected JPanel createMainPanel()
    {
        return new JPanel(new BorderLayout());
    }

    /** The preview of the selected bundle: its name. */
    protected JPanel createPreviewPanel()
    {
        JPanel panel = new JPanel(new BorderLayout());
        m_previewLabel = new JLabel("", SwingConstants.CENTER);
        panel.add(m_previewLabel, BorderLayout.CENTER);
        return panel;
    }

    protected void onBundleChanged(WorkspaceBundle bundle)
    {
        if (m_previewLabel != null) {
            m_previewLabel.setText(bundle == null ? "" : bundle.getName());
        }
    }

    /** Called when the dialog has no bundles to offer; subclasses rebuild their top panel, the dialog lays out again. */
    protected void refreshTopPanel()
    {
        // Deferred so that the new layout is computed after the current event and after
        // construction has finished.
        SwingUtilities.invokeLater(() -> {
            getContentPane().revalidate();
            getContentPane().repaint();
        });
    }

    /**
     * Does nothing here; subclasses that have a default button override it.
     */
    protected void focusDefaultButton()
    {
    }

    protected int getDefaultHeight()
    {
        return DEFAULT_SIZE.height;
    }

    protected int getPreviewHeight()
    {
        return DEFAULT_SIZE.height / 3;
    }

    public Dimension getDefaultWindowSize()
    {
        return DEFAULT_SIZE;
    }

    /** Sizes the dialog to its default size, places it over its owner and focuses its default button. */
    protected void initDialog()
    {
        // The width comes from getDefaultWindowSize and the height from getDefaultHeight, 640 by
        // 480 unless overridden, so a subclass can change one without the other.
        setSize(getDefaultWindowSize().width, getDefaultHeight());
        // Centered on the owner frame, or on the screen when there is no owner.
        setLocationRelativeTo(getOwner());
        focusDefaultButton();
    }

    protected Color getPanelBackground()
    {
        return UIManager.getColor("Panel.background");
    }

    public BundleButtonBar getButtonBar()
    {
        return m_buttonBar;
    }

    public WorkspaceBundle getSelectedBundle()
    {
        return m_itemSelector.getSelectedBundle();
    }

    public boolean isBundleSelected()
    {
        return getSelectedBundle() != null;
    }
}
