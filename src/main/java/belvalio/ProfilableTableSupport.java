/*
 * Links a table view to a content provider so that its column settings can be restored from and
 * saved to the provider's content. The table name must be non-null, while a null provider only
 * draws a warning and turns both operations into no-ops. Any exception is reported through
 * AppUtils and never thrown.
 */
package belvalio;

import jtable.basic.TableView;

import jutils.AppUtils;

public class ProfilableTableSupport {	
	private TableView m_table;
	private IContentProvider m_contentProvider;
	private String m_tableName;
	private int[] m_defaultColumnWidths;
	
	public String getTableName() {return m_tableName;}
	public int[] getDefaultColumnWidths() {return m_defaultColumnWidths;}
	public boolean isSettingsInitialized() {return m_wasSettingsInitialized;}
	public void setDefaultColumnWidths(int[] defaultColumnWidths) {m_defaultColumnWidths = defaultColumnWidths;}
	/**
	 * Set only at the end of saveSettings, in the finally block, so it becomes true even when
	 * saving fails or there is no provider. restoreSettings never sets it.
	 */
	boolean m_wasSettingsInitialized;
	
	public ProfilableTableSupport(TableView table, IContentProvider provider, String tableName, int[] defaultColumnWidths) {
		m_table = table;
		m_contentProvider = provider;
		m_tableName = tableName;
		m_defaultColumnWidths = defaultColumnWidths;
		
		AppUtils.assertTrue(m_tableName != null);
		if (m_contentProvider == null) {
			AppUtils.warn("m_profileProvider should not be null");
		}
	}
	
	public void restoreSettings() {	
		try {		
			if ( m_contentProvider != null) {
				// getOrMakeContent is called on every restore and every save, and this class keeps
				// no reference to the content.
				m_contentProvider.getOrMakeContent().restoreTableSettings(m_table);
			}
		} catch(Exception e) {
			AppUtils.error("Error", e);
		}		
	}
	
	public void saveSettings() {
		try {
			if ( m_contentProvider != null) {
				m_contentProvider.getOrMakeContent().saveTableSettings(m_table);
			}
		} catch(Exception e) {
			AppUtils.error("Error", e);
		}
		finally {
			m_wasSettingsInitialized = true;
		}
	}
}
