/*
 * Holds order-level OATS defaults (receive method, ECN, program trading and arbitrage codes),
 * template account values, and a map of per-account defaults. applyAccountDefault stamps the
 * order-level values onto an order, then the stored default for its account if there is one.
 * refresh reconciles that map with the session: it may seed the map from the server's entries,
 * stamping the template values onto each copy, and then drops stored defaults for unknown accounts
 * or ones whose values equal the server's. Apart from the receive method and the three codes, the
 * fields here are set only by the constructor.
 */
package feature.oats.config;

import feature.oats.data.OatsFieldHelper;
import feature.oats.data.OatsOrder;
import feature.oats.data.SubmitOrModifyFields;
import feature.oats.enums.AccountType;
import feature.oats.enums.MemberType;
import feature.oats.enums.ReceivedMethod;
import feature.oats.enums.YesNoCode;

import java.util.Iterator;
import java.util.List;

import jclient.ClientSession;

import jfix.AccountDefaultEntry;
import jfix.AccountValidator;

import jutils.AppUtils;

import mivalia.DontObfuscate;

/**
 * Defaults applied to the OATS fields of an order, together with the
 * per-account defaults.
 */
public class OatsDefault implements DontObfuscate  {
	private ReceivedMethod m_receiveMethod;
	private boolean m_ecn;
	private YesNoCode m_programTradingCode;
	private YesNoCode m_arbCode;
	private AccountType m_accountType;
	private MemberType m_memberType;
	private String m_terminalID;
	private String m_departmentID;
	private String m_origDepartmentID;
	private String m_firmMPID; // mpid of this thing we are routing order to.
	private String m_routedOrderID;
	
	
	/**
	 * Keyed by account id; after refresh it holds only accounts the validator knows (or the
	 * session's own account when there is no validator) whose values differ from the server's
	 * entry.
	 */
	private OatsAccountDefaultMap m_accountDefaults; 

	public OatsDefault() {
		super();
		m_receiveMethod = ReceivedMethod.DEFAULT;
		m_ecn = false;
		m_programTradingCode = YesNoCode.DEFAULT;
		m_arbCode = YesNoCode.DEFAULT;

		m_accountType = AccountType.DEFAULT;
		m_memberType = MemberType.DEFAULT;
		m_terminalID = "";
		m_departmentID = "";
		m_origDepartmentID = "";
		m_firmMPID = "";
		m_routedOrderID = "";
		
		
		m_accountDefaults = new OatsAccountDefaultMap();
	}



	public YesNoCode getArbCode() { return m_arbCode; }
	
	public boolean isEcn() { return m_ecn; }
	
	public YesNoCode getProgramTradingCode() { return m_programTradingCode; }
	
	public ReceivedMethod getReceiveMethod() { return m_receiveMethod; }
	
	public OatsAccountDefaultMap getAccountDefaults() { return m_accountDefaults; }

	public void setArbCode(YesNoCode arbCode) {
		m_arbCode = arbCode;
	}

	public void setEcn(boolean ecn) {
		m_ecn = ecn;
	}
	
	public void setProgramTradingCode(YesNoCode programTradingCode) {
		m_programTradingCode = programTradingCode;
	}

	public void setReceiveMethod(ReceivedMethod receiveMethod) {
		m_receiveMethod = receiveMethod;
	}

	private static List<String> knownAccounts(){
		// Queried afresh on every call, including once per key while refresh prunes the map.
		return ClientSession.getInstance().getAccountValidator().getAccountIds();  
	}
	
	private static OatsConfig getOatsConfig(){
		return ClientSession.getInstance().getConfigurationManager().getConfigurations().getOatsConfig();
	}
	

	public boolean applyAccountDefault(OatsOrder oatsOrder, AccountDefaultEntry accountDefault) {
		// Order-level values are applied first in every case, so they land even when the account
		// has no stored default. Returns true whenever a stored default exists, even if its
		// applyTo declined to write anything; accountDefault must be non-null.
		applyFields(oatsOrder.getFields());
		final OatsAccountDefault oatsAccountDefault = m_accountDefaults.getDefault(accountDefault.getAccountId());
		if (oatsAccountDefault != null) {
			oatsAccountDefault.applyTo(oatsOrder);
			return true;
		} else {
			return false;
		}
	}

	private void applyFields(SubmitOrModifyFields order) {
		order.setReceiveMethod(m_receiveMethod);
		order.setArbCode(m_arbCode);
		order.setEcn(m_ecn);
		order.setProgramTradingCode(m_programTradingCode);
		// Runs after the four values are set, so it sees them on the order.
		OatsFieldHelper.applyDefaults(order);
	}


		
	public void refresh(ClientSession clientSession) {
		
			// Ensures a map exists before any step below uses it.
			if(m_accountDefaults == null){
				this.m_accountDefaults =  new OatsAccountDefaultMap();
			}
		

			// With OATS off, every stored default is dropped first.
			if(!clientSession.isOatsEnabled())
				m_accountDefaults.clear();

			// Acts only when the two flags disagree. Forced server defaults, or any case other
			// than seeding an empty map while defaults are enabled, switch to server defaults, and
			// setUseServerDefaults(true) clears the map.
			if(getOatsConfig().isDefaultEnabled() != getOatsConfig().isCustomDefaultsEnabled()){
				if(clientSession.isServerDefaultsForced()){
					getOatsConfig().setUseServerDefaults(true);
				}
				else if(getOatsConfig().isDefaultEnabled() && m_accountDefaults.isEmpty()){
					// seed the account defaults from the server's entries
					if(clientSession.getAccountValidator() != null){
						// Seeds one copy per known account whose server entry has a default; with
						// no validator or no known accounts, the session's default account entry
						// is used instead. Example: known accounts A and B where only A's entry
						// has a default store one copy, under A.
						if(knownAccounts().size() > 0){
							for(String knownAccount : knownAccounts()){ 
								storeDefault(clientSession.getAccountDefaultEntry(knownAccount));
							}
						}else storeDefault(clientSession.getDefaultAccountEntry());
					}
					else
						storeDefault(clientSession.getDefaultAccountEntry());

					// Only while OATS is on is custom defaults switched on to match the enabled
					// flag, which, if the session's permission allows, makes the two flags agree
					// on the next refresh.
					if(clientSession.isOatsEnabled()){
						getOatsConfig().setCustomDefaultsEnabled(getOatsConfig().isDefaultEnabled());
					}
				}
				else{
					getOatsConfig().setUseServerDefaults(true);
				}
			}

			AccountValidator accountValidator = clientSession.getAccountValidator();
			
			// With a validator, accounts it does not know and accounts whose stored values equal
			// the server's are dropped, leaving only real overrides; iterator.remove keeps the
			// loop from throwing ConcurrentModificationException.
			if(accountValidator != null) {
				if(m_accountDefaults.size() > 0) {
					final Iterator<String> iterator = m_accountDefaults.keySet().iterator();
					while (iterator.hasNext()) {
						final String accountId = iterator.next();
						if (!knownAccounts().contains(accountId)) {
							iterator.remove();
						} else {
							 final AccountDefaultEntry accountDefaultEntry = clientSession.getAccountDefaultEntry(accountId);
							if (accountDefaultEntry != null && matchesEntry(accountId, accountDefaultEntry)) {
								iterator.remove();
							}
						}
					}
				}
			} else {
				// Without a validator only the session's own account may stay, and it is dropped
				// too when it matches the session's default entry.
				final Iterator<String> iterator = m_accountDefaults.keySet().iterator();
				while(iterator.hasNext()) {
					final String accountId = iterator.next();
					if (!AppUtils.areEqual(accountId, clientSession.getAccountId())) {
						iterator.remove();
					}
				}
				final AccountDefaultEntry accountDefaultEntry = clientSession.getDefaultAccountEntry();
				if (accountDefaultEntry != null && matchesEntry(clientSession.getAccountId(), accountDefaultEntry)) {
					m_accountDefaults.clear();
				}
			} 
		
	}

	/**
	 * Checks the OatsAccountDefault stored for the specified account
	 * against the specified AccountDefaultEntry.
	 * 
	 * @return true if the entry has no default of its own, or if its default
	 *         and the stored one have equal values.
	 */
	private boolean matchesEntry(String accountId, AccountDefaultEntry accountDefaultEntry) {
			// When nothing is stored for the account, matchesDefault receives null and returns
			// false, so only an entry without a default counts as a match.
			return accountDefaultEntry.hasDefault() ? accountDefaultEntry.getOatsAccountDefault().matchesDefault(m_accountDefaults.getDefault(accountId)) : true;
	}

	private void storeDefault(AccountDefaultEntry accountDefaultEntry) {
		// Null entries and entries without a default are skipped.
		if(accountDefaultEntry == null || !accountDefaultEntry.hasDefault()) return;
		
		// The copy keeps only the server's account number and is flagged as local; all seven OATS
		// values are replaced with this object's templates, and put replaces any earlier default
		// for the same account.
		final OatsAccountDefault copy = accountDefaultEntry.getOatsAccountDefault().copy();
		copy.setTerminalId(m_terminalID);
		copy.setDepartmentId(m_departmentID);
		copy.setOrigDepartmentId(m_origDepartmentID);
		copy.setAccountType(m_accountType);
		copy.setRoutingFirmMPID(m_firmMPID);
		copy.setMemberType(m_memberType);
		copy.setRoutedOrderId(m_routedOrderID);
		m_accountDefaults.put(accountDefaultEntry.getAccountId(), copy);
	}

	
	/**
	 * Diagnostic text of the template values only; the order-level codes and the per-account map
	 * are left out.
	 */
	public String describe(){
		return "OatsConfig: m_accountType [" + m_accountType + "], m_memberType [" + m_memberType + "], m_terminalID ["+ m_terminalID  + "], m_departmentID ["+ m_departmentID + 
				"], m_origDepartmentID ["+ m_origDepartmentID  + "], m_firmMPID ["+ m_firmMPID  + "] m_routedOrderID [" + m_routedOrderID +"] ";
	}
}
