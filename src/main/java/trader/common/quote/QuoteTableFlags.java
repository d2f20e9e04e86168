/*
 * Installs the quote table's keyboard actions on the given JTable when constructed and serves as
 * their shared ActionContext. Escape, F5 and Shift+F5 get key bindings, while reset, message,
 * Enter and select are only placed in the action map, to be reached by name. The actions call back
 * into the package-level methods here, which forward to the model: refresh fires a full data
 * change, reload subscribes the quotes again, and cancel ends cell editing.
 */
package trader.common.quote;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import trader.common.ActionContext;

/**
 * The actions of a quote table and the state they share: Enter on a typed symbol, Escape, refresh,
 * reload of the quotes, reset to an empty table, and the market data message.
 */
public class QuoteTableFlags implements ActionContext
{
    /**
     * Action map keys; the bound ones use the same strings as their input map names.
     */
    public static final String ENTER = "quoteTable.enter";
    public static final String SELECT = "quoteTable.select";
    public static final String CANCEL_EDIT = "quoteTable.cancelEdit";
    public static final String REFRESH = "quoteTable.refresh";
    public static final String RELOAD = "quoteTable.reload";
    public static final String RESET = "quoteTable.reset";
    public static final String MESSAGE = "quoteTable.message";

    private final QuoteTableModel m_model;
    private final JTable m_table;

    public QuoteTableFlags(QuoteTableModel model, JTable table)
    {
        m_model = model;
        m_table = table;
        // bind uses the WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map, so these keys work while a cell
        // editor inside the table has focus.
        bind(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), CANCEL_EDIT, new CancelEditAction(this));
        bind(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), REFRESH, new RefreshAction(this));
        bind(KeyStroke.getKeyStroke(KeyEvent.VK_F5, KeyEvent.SHIFT_DOWN_MASK), RELOAD, new ReloadAction(this));
        // No key is bound for these four here; they can be reached only by their action map names.
        table.getActionMap().put(RESET, new ResetAction(this));
        table.getActionMap().put(MESSAGE, new MessageAction(this));
        table.getActionMap().put(ENTER, new EnterKeyAction(model, table));
        table.getActionMap().put(SELECT, new EnterKeyFallbackAction(model, table));
    }

    private void bind(KeyStroke key, String name, Action action)
    {
        m_table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(key, name);
        m_table.getActionMap().put(name, action);
    }

    public Action createNamedAction(String name)
    {
        return new NamedAction(this, name, this);
    }

    public QuoteTableModel getModel()
    {
        return m_model;
    }

    void onCancelEdit()
    {
        if (m_table.isEditing()) {
            // Stops the Swing editor without committing, so the typed text is dropped before the
            // model clears its pending flags.
            m_table.getCellEditor().cancelCellEditing();
        }
        m_model.cancelEdit();
    }

    void refresh()
    {
        // A full data change makes every view of the model repaint all of its rows.
        m_model.fireTableDataChanged();
    }

    /**
     * Every named action ends in a refresh, whatever its name.
     */
    static void onNamedAction(QuoteTableFlags owner)
    {
        owner.refresh();
    }

    static void reload(QuoteTableFlags owner)
    {
        owner.m_model.reload();
    }

    static QuoteTableModel resetTarget(QuoteTableFlags owner)
    {
        return owner.m_model;
    }
}
