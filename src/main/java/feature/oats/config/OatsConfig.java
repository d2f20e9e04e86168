/*
 * Holds the user's OATS configuration: the lists offered by the dialog fields, the hotkey manager,
 * the OatsDefault with its per-account defaults, and three flags that choose between custom and
 * server defaults. init must run before the dialog lists, getOatsDefault or createPages can be
 * used, since it creates those objects. While the static guard array is non-null, init builds
 * missing state and the custom-defaults flag also needs the session's permission. describeAccount
 * reports which source of defaults an account would use.
 */
package feature.oats.config;

import java.util.List;

import jclient.ClientSession;

import jcolumn.Columns;

import jfix.AccountDefaultEntry;

import pelbetec.OatsHotkeyMgr;

import belvalio.Settings;

import jutils.ArString;
import jutils.AppUtils;

import trader.configuration.data.AbstractMenuToolbarConfiguration;
import trader.configuration.data.BlotterPersistenceConfig;

import feature.oats.dialog.DialogField;

import trader.common.tag.TagConstants;

/**
 * Configuration of the OATS defaults and hotkeys.
 */
public class OatsConfig extends trader.configuration.data.AbstractMenuToolbarConfiguration {
	
	/**
	 * Shared instances; each reads its list from the session's OatsConfig whenever asked, not from
	 * the instance that holds it.
	 */
	public static final DialogField mpidDialogField = new MpidDialogField();
	
	public static final DialogField terminalIdDialogField = new TerminalIdDialogField(); 

	public static final DialogField departmentIdDialogField = new DepartmentIdDialogField(); 
	
	public static final DialogField origDepartmentIdDialogField = new OrigDepartmentIdDialogField(); 

	public static final DialogField deskIdDialogField = new DeskIdDialogField();

	private OatsHotkeyMgr m_hotkeyMgr;

	/**
	 * Null until init creates them; the package-level accessors near the end expose them to the
	 * dialog field classes.
	 */
	private ArString m_arMPID;
	private ArString m_arTerminalId;
	private ArString m_arDepartmentId;
	private ArString m_arOrigDepartmentId;
	private ArString m_arDeskId;
	private OatsDefault m_oatsDefault;
	
	private boolean m_defaultEnabled = false;
	private boolean m_customDefaultsEnabled = false;
	private boolean m_useServerDefaults = true; //this is the default

	public OatsHotkeyMgr getHotkeyMgr() { 
		return m_hotkeyMgr; 
	} 
	
	public OatsDefault getOatsDefault() {
		return m_oatsDefault;
	}

	@Override
	public boolean isCustomDefaultsEnabled() {
		String[] guard = getGuard();
		boolean iCustomDefaultsEnabled = m_customDefaultsEnabled;
		// While the guard is set, custom defaults need both the stored flag and the session's
		// permission; with no guard the stored flag alone decides.
		if(guard != null){
			if(!iCustomDefaultsEnabled)
				return false;
			iCustomDefaultsEnabled = getContext().allowsCustomDefaults();
		}
		return iCustomDefaultsEnabled;
	}
	
	public boolean isDefaultEnabled() {
		return m_defaultEnabled;
	}

	public boolean isUseServerDefaults() {
		return m_useServerDefaults;
	}

	public void setCustomDefaultsEnabled(boolean customDefaultsEnabled) {
		m_customDefaultsEnabled = customDefaultsEnabled;
	}

	public void setUseServerDefaults(boolean useServerDefaults) {
		String[] guard = getGuard();
		
			// The flag is stored first in every case. With the guard set, turning server defaults
			// off returns here and keeps the stored account defaults, while turning them on also
			// disables custom defaults. Reaching the last line clears every stored account
			// default.
			m_useServerDefaults = useServerDefaults;
			if(guard != null){
				if(!useServerDefaults)
					return;
				m_customDefaultsEnabled = false;
			}
			getOatsDefault().getAccountDefaults().clear();

	}

	
	public OatsConfig() {
		super();
	}
	

	@Override
	public void init(ClientSession session, Settings dialogSettings) {
		String[] guard = getGuard();
		// Each object is created only if null, so a repeated init keeps the lists and defaults
		// already loaded; the hotkey manager is then bound to the session on every call.
		if(guard != null){
			if (m_hotkeyMgr == null) {
			 m_hotkeyMgr = new OatsHotkeyMgr();
			}
			if (m_arMPID == null) {
				m_arMPID = new ArString();
			}
			if (m_arTerminalId == null) {
				m_arTerminalId = new ArString();
			}
			if (m_arDepartmentId == null) {
				m_arDepartmentId = new ArString();
			}
			if (m_arOrigDepartmentId == null) {
				m_arOrigDepartmentId = new ArString();
			}
			if (m_arDeskId == null) {
				m_arDeskId = new ArString();
			}
			if (m_oatsDefault == null) {
				m_oatsDefault = new OatsDefault();
			}
		}
			
		m_hotkeyMgr.init(session);
	}

	@Override
	public void createPages() {
		addPage(new OatsConfigPage(this));
		// Needs the hotkey manager, so init must have run first.
		addPage(new BlotterPersistenceConfig(m_hotkeyMgr, new Columns()));
	}


	@Override
	public void applySettings(boolean readOnly) {
		// Only a read-only apply changes any state.
		if (readOnly) {
			applyReadOnly();
		}
	}

	
	
	private ClientSession getContext() {
		// Falls back to the process-wide session when this configuration has none of its own.
		return getSession() != null ? getSession() : ClientSession.getInstance();
	}

	/**
	 * Settings the server locks leave no room for the user's own defaults: the server's apply.
	 */
	private void applyReadOnly() {
		m_customDefaultsEnabled = false;
		m_useServerDefaults = true;
	}

	@Override
	public String getName() {
		return TagConstants.OATS.getText();
	}

	@Override
	public boolean hasToolbar() {
		return false;
	}

	
	public String describeDefaults(String accountId,  List<String> knownAccounts){
		String[] guard = getGuard();
		final StringBuilder b = new StringBuilder();
		String	panacea;
		// With the guard set and a non-empty account id, only that account is described. Otherwise
		// the multiple-accounts header is written and each known account follows. Without a guard
		// the header is left out and the loop stops after the first known account.
		if(guard != null){
			if (AppUtils.isNotEmpty(accountId)){
				b.append("Single account defaults:\n");
				b.append(describeAccount(accountId));
				if(guard != null){
					panacea = b.toString();
					return panacea;
				}
			}
			
			b.append("Multiple account defaults:\n");
		}
		
		for(String iAccountId : knownAccounts){
			b.append(describeAccount(iAccountId));
			if(guard == null)
				break;
		
		}

		return b.toString();

	}
	
	public final String describeAccount(String accountId){
		final StringBuilder b = new StringBuilder();

		boolean showingCustomDefault = false;
		
		// Precedence: a stored custom default for this account, then the server's entry when
		// server defaults are in use, then no defaults. Example: custom defaults on, no stored
		// default for account X, server defaults on, and no session entry for X give the NA text.
		if(isCustomDefaultsEnabled()){
			OatsAccountDefault accountDefault =  m_oatsDefault.getAccountDefaults().getDefault(accountId);
			if(accountDefault != null){
				b.append("Using preconfigured defaults [" + accountDefault.describe() + "]");
				showingCustomDefault = true;
			}
		}
		if(showingCustomDefault)
			return b.toString();
		
		if(isUseServerDefaults()){ 
			AccountDefaultEntry accountDefaultEntry = ClientSession.getInstance().getAccountDefaultEntry(accountId);
			// NA is printed when the session has no entry for the account or the entry carries no
			// OatsAccountDefault.
			OatsAccountDefault accountDefault = accountDefaultEntry == null ? null : accountDefaultEntry.getOatsAccountDefault();
			b.append("Using ccp's defaults [" + 
					(accountDefault == null ? "NA" : accountDefault.describe()) + "]");
			return b.toString();
		}
		
		b.append("Not Using any defaults [" + accountId + "]");
		return b.toString();
	}

	/**
	 * Package-level accessors for the dialog field classes; each returns the list itself, which is
	 * null before init.
	 */
	static ArString mpidOf(OatsConfig oatsConfig) {
		return oatsConfig.m_arMPID;
	}

	static ArString terminalIdOf(OatsConfig oatsConfig) {
		return oatsConfig.m_arTerminalId;
	} 
	
	static ArString departmentIdOf(OatsConfig oatsConfig) {
		return oatsConfig.m_arDepartmentId;
	} 
	
	static ArString origDepartmentIdOf(OatsConfig oatsConfig) {
		return oatsConfig.m_arOrigDepartmentId;
	}

	static ArString deskIdOf(OatsConfig oatsConfig) {
		return oatsConfig.m_arDeskId;
	} 
	

	/**
	 * Shared flag checked throughout the OATS configuration classes;
	 * it is set once when this class is loaded.
	 */
	public static void setGuard(String[] guard){
		OatsConfig.guard = guard;
	}

	private static String[] guard;

	static {
		// Installs a non-null four-slot array at class load, so getGuard returns non-null unless
		// setGuard is later passed null.
		setGuard(new String[4]);
	}

	public static String[] getGuard() {
		return guard;
	}
	
}
