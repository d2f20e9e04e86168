/*
 * The list and its model last as long as the popup, while the window showing them is made on first
 * open and remade whenever the owner window changes. A mouse release on the list commits. Both
 * commitSelection and onCanceled hide the window, run the one-shot close listener and then tell
 * the ComboListener. The target is where committed values go and, when it is a Component, it also
 * sets the popup's minimum width.
 */
package veldaren;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.ListSelectionModel;

import veldaren.table.ValueContainer;

/**
 * The popup list of a combo field: it opens below the field, a click or commit hands the selected
 * value to the field, and cancelling leaves the field as it was.
 */
public class ComboPopup<T> {
    /**
     * At most ten rows show at once; longer lists scroll.
     */
    private static final int MAX_VISIBLE_ROWS = 10;

    private final ValueContainer<T> m_target;
    private final DefaultListModel<T> m_model = new DefaultListModel<>();
    private final JList<T> m_list = new JList<>(m_model);
    private JWindow m_window;
    private ComboListener m_listener;
    /**
     * Cleared each time it runs, so it has to be set again before each opening.
     */
    private Runnable m_closeListener;

    public ComboPopup(ValueContainer<T> target) {
        m_target = target;
        m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // locationToIndex gives -1 only for an empty list, since otherwise it returns the
                // nearest row. Any release over a non-empty list therefore commits the row JList's
                // own press handling selected.
                if (m_list.locationToIndex(e.getPoint()) >= 0) {
                    commitSelection(e);
                }
            }
        });
    }

    public JList<T> list() {
        return m_list;
    }

    public void setPopupListener(ComboListener listener) {
        m_listener = listener;
    }

    /** Run once each time the popup closes, committed or cancelled. */
    public void setCloseListener(Runnable closeListener) {
        m_closeListener = closeListener;
    }

    public void setPopupFont(Font font) {
        m_list.setFont(font);
    }

    public boolean isOpen() {
        return m_window != null && m_window.isVisible();
    }

    /** A null list, as JTSCombo.setChoices passes for null choices, leaves the popup empty. */
    public void setValues(List<T> values) {
        // Clearing first makes the new values replace the old ones rather than add to them, and
        // the old selection goes with them.
        m_model.clear();
        if (values != null) {
            for (T value : values) {
                m_model.addElement(value);
            }
        }
    }

    public void setChoices(List<T> choices, T selected) {
        setValuesAndSelection(choices, selected);
    }

    public void setValuesAndSelection(List<T> values, T selected) {
        setValues(values);
        select(selected, true);
    }

    /** Selects the value, scrolled into view when asked; a value not in the list clears the selection. */
    public void select(T value, boolean scroll) {
        // indexOf uses equals, so when values repeat, the first equal entry is selected.
        int index = value == null ? -1 : m_model.indexOf(value);
        setSelectedIndex(index);
        if (scroll && index >= 0) {
            m_list.ensureIndexIsVisible(index);
        }
    }

    public void setSelectedIndex(int index) {
        if (index < 0) {
            m_list.clearSelection();
        } else {
            m_list.setSelectedIndex(index);
        }
    }

    public void resetSelection() {
        m_list.clearSelection();
    }

    public T getSelectedValue() {
        return m_list.getSelectedValue();
    }

    public void updateView() {
        m_list.revalidate();
        m_list.repaint();
    }

    /** Opens the popup at the screen location, in the field's font. */
    public void open(Window parent, Point location, Font font) {
        // A JWindow keeps the same owner for life, so a different parent needs a new window, and
        // the old one is disposed to free its native resources.
        if (m_window == null || m_window.getOwner() != parent) {
            if (m_window != null) {
                m_window.dispose();
            }
            m_window = new JWindow(parent);
            // The window cannot take the focus, so the field keeps the keyboard focus and typing
            // continues while the popup shows.
            m_window.setFocusableWindowState(false);
            m_window.getContentPane().add(new JScrollPane(m_list));
        }
        m_list.setFont(font);
        // For example, 0 values show one empty row, 4 values show 4 rows, and 25 values show 10
        // rows with scrolling.
        m_list.setVisibleRowCount(Math.min(Math.max(m_model.getSize(), 1), MAX_VISIBLE_ROWS));
        m_window.pack();
        Dimension size = m_window.getSize();
        // The popup is never narrower than a target component; a list 80 pixels wide under a field
        // 150 pixels wide gets 150.
        int width = m_target instanceof Component ? Math.max(size.width, ((Component) m_target).getWidth()) : size.width;
        m_window.setBounds(location.x, location.y, width, size.height);
        m_window.setVisible(true);
        // A selection set before the window had its size is scrolled into view again once the
        // window shows.
        int selected = m_list.getSelectedIndex();
        if (selected >= 0) {
            m_list.ensureIndexIsVisible(selected);
        }
    }

    /** Hands the selected value, if any, to the field and closes the popup. */
    public void commitSelection(MouseEvent event) {
        // Read before close runs, so the value handed over is the one selected when the commit
        // began.
        T selected = m_list.getSelectedValue();
        close();
        // With nothing selected, the target is left as it was and the listener hears false.
        if (selected != null) {
            m_target.value(selected);
        }
        if (m_listener != null) {
            // The ComboListener is told even when the popup was not open, unlike in onCanceled.
            m_listener.popupClosed(selected != null);
        }
    }

    public void onCanceled() {
        boolean wasOpen = isOpen();
        close();
        // Cancelling a popup that is not open still runs a pending close listener but does not
        // tell the ComboListener.
        if (wasOpen && m_listener != null) {
            m_listener.popupClosed(false);
        }
    }

    private void close() {
        if (m_window != null) {
            // Only hidden, not disposed, so the next open with the same parent reuses this window.
            m_window.setVisible(false);
        }
        if (m_closeListener != null) {
            // The field is cleared before running, so a close started from inside the listener
            // does not run it a second time.
            Runnable closeListener = m_closeListener;
            m_closeListener = null;
            closeListener.run();
        }
    }
}
