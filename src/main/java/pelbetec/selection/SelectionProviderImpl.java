/*
 * Answers a selection by asking its owner for the items tied to this source. It reports the owner
 * as target when the owner is also a SelectionTarget. The handler is only stored and returned.
 */
package pelbetec.selection;

import trader.common.hotkey.AbstractHotkeyAction;

public class SelectionProviderImpl implements SelectionSource {
    /**
     * One shared empty array is returned when there is no owner or the owner returns null, so
     * selection() never returns null.
     */
    private static final SelectionItem[] NONE = new SelectionItem[0];

    private final AbstractHotkeyAction m_handler;
    private final Context m_context;
    private final SelectionOwner m_owner;

    public SelectionProviderImpl(AbstractHotkeyAction handler, Context context, SelectionOwner owner) {
        m_handler = handler;
        m_context = context;
        m_owner = owner;
    }

    public AbstractHotkeyAction handler() {
        return m_handler;
    }

    public SelectionOwner owner() {
        return m_owner;
    }

    @Override
    public Context context() {
        return m_context;
    }

    @Override
    public SelectionTarget target() {
        return m_owner instanceof SelectionTarget ? (SelectionTarget) m_owner : null;
    }

    @Override
    public SelectionItem[] selection() {
        SelectionItem[] items = m_owner != null ? m_owner.getSelections(this) : null;
        return items != null ? items : NONE;
    }
}
