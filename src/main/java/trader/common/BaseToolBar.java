/*
 * A Swing tool bar that can hide the items that don't fit its width and list them under an
 * optional "more" button. The inner Overflow object holds the settings and the hidden items. Its
 * refresh first makes every hidden item visible again, then walks the components from left to
 * right, hides those that pass the usable width and rebuilds the button's pop-up. A resize
 * listener calls refresh while width tracking is on, and getItems leaves the more button out of
 * what it reports.
 */
package trader.common;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

import jtoolbar.ToolbarButton;
import jtoolbar.ToolbarContents;

/**
 * The tool bar of a tool's window: its items in order and, where they don't fit, the "more" button
 * whose pop-up holds the items that are cut off.
 */
public abstract class BaseToolBar extends JToolBar
{
    private final Overflow m_overflow = new Overflow();
    private boolean m_loaded;

    protected BaseToolBar(String name)
    {
        super(name);
        setName(name);
        // Resizing reruns the overflow pass only while width tracking is on; otherwise the hidden
        // set changes only on reloadItems or an explicit refresh.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e)
            {
                if (m_overflow.m_tracksWidth) {
                    m_overflow.refresh();
                }
            }
        });
    }

    public Overflow overflow()
    {
        return m_overflow;
    }

    public boolean isLoaded()
    {
        return m_loaded;
    }

    public void setLoaded(boolean loaded)
    {
        m_loaded = loaded;
    }

    public void reloadItems()
    {
        m_overflow.refresh();
    }

    /**
     * Returns the components in bar order without the more button. Hidden items are included,
     * since they stay components of the bar.
     */
    public List<Object> getItems()
    {
        List<Object> items = new ArrayList<>();
        for (Component c : getComponents()) {
            if (c != m_overflow.m_moreButton) {
                items.add(c);
            }
        }
        return items;
    }

    public ToolbarContents getContents()
    {
        ToolbarContents contents = new ToolbarContents();
        contents.addAll(getItems());
        return contents;
    }

    /**
     * Anything that is not a component gets -1, and so does a component that is not on this bar.
     */
    public int indexOf(Object item)
    {
        return item instanceof Component ? getComponentIndex((Component) item) : -1;
    }

    /**
     * Removes every component, the more button included, and clears the list of hidden items.
     */
    public void detach()
    {
        removeAll();
        m_overflow.m_hidden.clear();
    }

    public boolean insertItem(int index, Object item)
    {
        if (!(item instanceof Component)) {
            return false;
        }
        // An index past the end is clamped to the component count, so the item is appended; a
        // negative index goes to add unchanged.
        add((Component) item, Math.min(index, getComponentCount()));
        return true;
    }

    /**
     * Returns false and adds nothing when the item is not an AWT component.
     */
    public boolean addItem(Object item)
    {
        if (!(item instanceof Component)) {
            return false;
        }
        add((Component) item);
        return true;
    }

    /** The items cut off at the tool bar's right edge and the button that lists them. */
    public class Overflow
    {
        /**
         * When false, refresh only restores the hidden items and hides nothing.
         */
        private boolean m_collapsible;
        /**
         * Decides whether refresh creates the more button. Once the button exists it stays, even
         * if this is turned off later.
         */
        private boolean m_showMoreButton;
        private boolean m_tracksWidth;
        private ToolbarButton m_moreButton;
        /**
         * Components that refresh made invisible, in bar order. Only these are made visible again
         * by the next refresh.
         */
        private final List<Component> m_hidden = new ArrayList<>();

        public void setCollapsible(boolean collapsible)
        {
            m_collapsible = collapsible;
        }

        public void setShowMoreButton(boolean show)
        {
            m_showMoreButton = show;
        }

        public void setTracksWidth(boolean tracksWidth)
        {
            m_tracksWidth = tracksWidth;
        }

        public ToolbarButton getMoreButton()
        {
            return m_moreButton;
        }

        public int indexOf(Object item)
        {
            return m_hidden.indexOf(item);
        }

        /** Shows the items that fit and moves the others into the "more" button's pop-up. */
        public void refresh()
        {
            // Restoring everything first means each pass measures a fully shown bar, so items come
            // back when the bar grows.
            for (Component c : m_hidden) {
                c.setVisible(true);
            }
            m_hidden.clear();
            // A bar that has not been laid out yet has zero width, and measuring it would hide
            // every item, so the pass waits for a later call.
            if (!m_collapsible || getWidth() <= 0) {
                return;
            }
            if (m_showMoreButton && m_moreButton == null) {
                // Created once and added as the last component, after the items present at that
                // time; items added later come after it.
                m_moreButton = new ToolbarButton();
                m_moreButton.setText(">>");
                m_moreButton.addActionListener(e -> m_moreButton.showPopup());
                addItem(m_moreButton);
            }
            // Room for the more button is reserved whether or not it ends up shown. For example, a
            // 300-pixel bar with a 20-pixel button hides any item whose right edge passes 280.
            int limit = getWidth() - (m_moreButton == null ? 0 : m_moreButton.getPreferredSize().width);
            int x = getInsets().left;
            for (Component c : getComponents()) {
                if (c == m_moreButton) {
                    continue;
                }
                // Positions are summed from preferred widths, not actual bounds, and x keeps
                // growing after an item is hidden, so every item after the first overflow is
                // hidden too. With widths 100, 100 and 50, no left inset and a limit of 220, x
                // reaches 100, 200 and 250, so only the third item is hidden.
                x += c.getPreferredSize().width;
                if (x > limit) {
                    c.setVisible(false);
                    m_hidden.add(c);
                }
            }
            if (m_moreButton != null) {
                // The button is shown only while at least one item is hidden.
                m_moreButton.setVisible(!m_hidden.isEmpty());
                // With nothing hidden, the pop-up is set to null rather than to an empty menu.
                JPopupMenu popup = m_hidden.isEmpty() ? null : new JPopupMenu();
                for (Component c : m_hidden) {
                    // Only buttons backed by an Action get a menu entry; any other hidden
                    // component is hidden without being listed.
                    if (c instanceof AbstractButton && ((AbstractButton) c).getAction() != null) {
                        popup.add(new JMenuItem(((AbstractButton) c).getAction()));
                    }
                }
                m_moreButton.setPopup(popup);
            }
            // Revalidates so the layout leaves out the items that are now invisible.
            revalidate();
        }

        public void setFloating(boolean floating)
        {
            BaseToolBar.this.setFloatable(floating);
        }
    }
}
