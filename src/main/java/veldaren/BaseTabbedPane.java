/*
 * A closable flag decides whether tabs get a ClosableTab as their tab component. It applies to
 * tabs added later through insertTab and to all existing tabs when the flag changes. A close
 * button's request goes through closeTab, which checks the index and then either hands it to the
 * delegate or removes the tab. The tab listener methods only forward to the pane's change
 * listeners, which Swing fires when the selected tab changes.
 */
package veldaren;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.function.IntConsumer;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

/**
 * Tabbed pane whose tabs may carry a close button; a close goes to the close delegate when one is
 * set, else the tab is removed.
 */
public class BaseTabbedPane extends JTabbedPane {
    private boolean m_closable;
    private IntConsumer m_closeDelegate;

    public BaseTabbedPane() {
    }

    public void addTabListener(ChangeListener listener) {
        addChangeListener(listener);
    }

    public void removeTabListener(ChangeListener listener) {
        removeChangeListener(listener);
    }

    public boolean isClosable() {
        return m_closable;
    }

    public void setClosable(boolean closable) {
        m_closable = closable;
        // Turning closable off sets every tab component to null, which brings back the pane's own
        // title and icon drawing.
        for (int i = 0; i < getTabCount(); i++) {
            setTabComponentAt(i, closable ? new ClosableTab(this, getComponentAt(i)) : null);
        }
    }

    public void setCloseDelegate(IntConsumer closeDelegate) {
        m_closeDelegate = closeDelegate;
    }

    public IntConsumer getCloseDelegate() {
        return m_closeDelegate;
    }

    @Override
    public void insertTab(String title, Icon icon, Component component, String tip, int index) {
        super.insertTab(title, icon, component, tip, index);
        if (m_closable) {
            // Looking up the component finds the index where the tab actually landed, rather than
            // trusting the index that was passed in.
            setTabComponentAt(indexOfComponent(component), new ClosableTab(this, component));
        }
    }

    public void closeTab(int index) {
        // Out-of-range indexes are ignored, including the -1 a close button gives once its content
        // is no longer in the pane.
        if (index < 0 || index >= getTabCount()) {
            return;
        }
        if (m_closeDelegate != null) {
            // With a delegate set, this pane removes nothing itself; the delegate only receives
            // the index.
            m_closeDelegate.accept(index);
        } else {
            removeTabAt(index);
        }
    }

    /**
     * Title of a closable tab followed by its close button; it follows the tab's title and icon.
     */
    static final class ClosableTab extends JPanel {
        /**
         * The label and the button find their tab through the content component on every call,
         * never through a stored index. This keeps them correct after other tabs are added,
         * removed or reordered.
         */
        ClosableTab(BaseTabbedPane pane, Component content) {
            super(new FlowLayout(FlowLayout.LEFT, 2, 0));
            setOpaque(false);
            JLabel title = new JLabel() {
                @Override
                public String getText() {
                    int index = pane.indexOfComponent(content);
                    // A tab that is gone shows empty text, because getTitleAt(-1) would throw.
                    return index >= 0 ? pane.getTitleAt(index) : "";
                }

                @Override
                public Icon getIcon() {
                    int index = pane.indexOfComponent(content);
                    return index >= 0 ? pane.getIconAt(index) : null;
                }
            };
            JButton close = new JButton("\u00d7");
            close.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
            close.setContentAreaFilled(false);
            // Not focusable, so clicking the button does not pull the focus away from the tab
            // content.
            close.setFocusable(false);
            close.setToolTipText("Close");
            close.addActionListener(e -> pane.closeTab(pane.indexOfComponent(content)));
            add(title);
            add(close);
        }
    }
}
