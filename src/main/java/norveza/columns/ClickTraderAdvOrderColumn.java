/*
 * Base class for a column tied to one advanced order. The index is the column id and the order's
 * place in its AdvOrderSource. Each getOrder asks the source again, so the column follows whatever
 * order now sits at that index. The column shows no cell value and handles no hotkeys.
 */
package norveza.columns;

import jclient.BaseRow;
import jclient.ClientOrder;

import norveza.ClickTraderModel;
import norveza.AdvOrderSource;
import norveza.ClickTraderRow;

import pelbetec.HotkeyMouseEvent;

/**
 * A ladder column of one advanced order: its id is the order's place in its source, and the
 * source gives the order now in force there.
 */
public abstract class ClickTraderAdvOrderColumn extends ClickTraderBaseColumn {

	private final transient ClickTraderModel m_accountConfig;
	private final transient AdvOrderSource m_source;
	/**
	 * The last order seen, starting with the one passed in; later getOrder calls replace it.
	 */
	private transient ClientOrder m_order;
	private final int m_index;

	protected ClickTraderAdvOrderColumn(ClickTraderModel accountConfig, AdvOrderSource source, ClientOrder order, int index) {
		// The index doubles as the column id.
		super(index);
		m_accountConfig = accountConfig;
		m_source = source;
		m_order = order;
		m_index = index;
	}

	public ClickTraderModel getAccountConfig() {
		return m_accountConfig;
	}

	public ClientOrder getOrder() {
		// A null source or a null answer keeps the last known order instead of clearing it.
		ClientOrder current = m_source == null ? null : m_source.getOrder(m_index);
		if (current != null) {
			m_order = current;
		}
		return m_order;
	}

	@Override
	protected boolean checkHotkey(ClickTraderModel cfg, ClickTraderRow row, HotkeyMouseEvent event, int columnIndex) {
		// Clicks in this column never trigger a hotkey.
		return false;
	}

	@Override
	public Object getCellValue(BaseRow row) {
		return null;
	}
}
