/*
 * Configures the scanner window on top of TraderConfig, with the scanner defaults, an algo hotkey
 * manager and a fixed set of plugins, and owns three column setting objects. init runs the
 * superclass setup first and then creates whichever of those objects is still null, so their
 * getters can return null before init.
 */
package scanner;

import feature.algotrader.AlgoHotkeyMgr;
import feature.configure.plugins.custom.CustomPlugin;

import jclient.ClientSession;

import jexec.ExecTableColumnCollection.WinType;

import pelbetec.HotkeyMgr;

import belvalio.Settings;

import jtable.layout.ScannerColumnPosition;
import jtable.layout.ScannerColumnSettings;

import trader.common.tag.TagConstants;

import trader.configuration.data.ConfigDefaults;
import trader.configuration.data.TraderConfig;
import trader.configuration.data.button.ButtonsMgr;

public class ScannerConfig extends TraderConfig {
	private ScannerColumnSettings m_columnSettings;
	private ScannerColumnSettings m_deletedSettings;
	private ScannerColumnPosition m_columnPositionSettings;

	public ScannerConfig() {
		// Uses the SCANNER defaults and the main window type, and marks the configuration
		// editable.
		super(ConfigDefaults.SCANNER, WinType.MAIN_WIN);
		setEditable(true);
	}

	@Override protected ButtonsMgr createButtonsMgr() {
		return new ButtonsMgr();
	}

	@Override protected HotkeyMgr createHotkeyMgr() {
		return new AlgoHotkeyMgr();
	}

	@Override public boolean isOrderEntry() {
		return false;
	}
	
	@Override public boolean isScanner()	{
		return true;
	}
	
	public ScannerColumnSettings getColumnSettings() {
		return m_columnSettings;
	}

	public ScannerColumnSettings getDeletedSettings() {
		return m_deletedSettings;
	}
	
	public ScannerColumnPosition getColumnPositionSettings() {
		return m_columnPositionSettings;
	}

	@Override public String getTitle() {
		return TagConstants.SCANNER.getText();
	}

	@Override public void initPlugins() {
		// Plugins are added in this order: custom, the default plugin, then columns bound to this
		// config's column model.
		addPlugin(new CustomPlugin());
		addPlugin(createDefaultPlugin());
		addPlugin(new trader.configuration.data.ColumnsPlugin(getColumnModel()));
	}
	
	@Override public void init(ClientSession session, Settings settings) {
		var flags = ScannerListItem.getFlags();
		super.init(session, settings);
		var m1 = m_columnSettings;
		
		// When getFlags() is null, each settings object is created only if it is still null, so
		// objects kept from earlier settings survive.
		if (flags == null) {			
			if (m1 == null) {
				m_columnSettings = new ScannerColumnSettings();
			}
			
			m1 = m_deletedSettings;
		}
		
		if (m1 == null) {
			m_deletedSettings = new ScannerColumnSettings();
		}
		
		if (flags == null) {
			if (m_columnPositionSettings != null) {
				return;
			}
		}
		
		m_columnPositionSettings = new ScannerColumnPosition();
	}

	@Override public void applySettings() {
		// The column layout is applied to the column model only after the superclass has applied
		// its settings.
		super.applySettings();
		getColumnModel().apply(getColumnLayout());
	}

}
