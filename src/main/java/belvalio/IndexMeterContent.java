/*
 * Holds one table-content value for a tab. clear() drops the value, and isEmpty() reports whether
 * it is gone. Tab events are ignored, and copy settings are built from the context's index meter
 * layout.
 */
package belvalio;

import java.io.Serializable;

import jindexmeter.IndexMeterLayout;

import trader.tab.TabContext;
import trader.tab.TabbedFrame;

public class IndexMeterContent extends AbstractContent implements Serializable {
	public ListOfConidExchangePairs getTableContent() {
		return m_tableContent;
	}

	public void setTableContent(ListOfConidExchangePairs tableContent) {
		m_tableContent = tableContent;
	}

	private ListOfConidExchangePairs m_tableContent;
	
	private IndexMeterContent() {}
	
	public IndexMeterContent(ListOfConidExchangePairs tableContent) {
		m_tableContent = tableContent;
	}

	@Override
	public void onTabEvent(int id, TabbedFrame account) {}

	@Override
	public void onTabChange(TabContext context) {}

	@Override
	public void clear() {
		m_tableContent = null;		
	}

	@Override
	public boolean isEmpty() {
		return m_tableContent == null;
	}
	
	@Override
	public String toString() {
		return "IndexMeterContent: m_tableContent [" + m_tableContent + "] " + super.toString();
	}

	@Override
	public ContentCopySettings getCopySettings() {
		// The second argument to create is true only when lookup finds nothing for the layout's
		// key. The copy settings therefore record whether that layout's key is not yet present.
		IndexMeterLayout layout = getContext().getCopyTags().getIndexMeterLayout();
		return ContentCopySettings.create(layout, lookup(layout.getKey())
				== null);
	}
}
