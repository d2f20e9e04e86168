/*
 * Holds one account's OATS default values and stamps them onto an order's fields. An instance is
 * either built from server data, flagged by the constructor's last argument, or made by copy,
 * which always marks it as not from the server. applyTo weighs that flag against the session's
 * settings to decide whether to write anything at all. matchesDefault compares the OATS values
 * with another default, and describe renders every field for diagnostics.
 */
package feature.oats.config;

import feature.oats.data.OatsOrder;
import feature.oats.enums.AccountType;
import feature.oats.enums.MemberType;

import jclient.ClientSession;

import jfix.AccountValidator;

import jutils.AppUtils;

import mivalia.DontObfuscate;

public class OatsAccountDefault implements AccountDefaultSource, DontObfuscate {

	private static ClientSession client() {
		return ClientSession.getInstance();
	}
	
	/**
	 * Used only to fill an empty terminal id or original department id in applyTo, and reported by
	 * describe; the no-argument constructor leaves it null.
	 */
	private String m_accountNumber;
	private AccountType m_accountType = AccountType.DEFAULT;
	private MemberType m_memberType = MemberType.DEFAULT;
	private String m_routingFirmMPID; // mpid of this thing we are routing order to.
	private String m_terminalID = "";
	private String m_departmentId = "";
	private String m_origDepartmentId;
	private String m_routedOrderID;

	
	/**
	 * True for defaults built from server data; applyTo may refuse such a default, and copy always
	 * clears it.
	 */
	private boolean m_fromServer; 
	
	@Override
	public AccountType getAccountType() {
		return m_accountType;
	}

	@Override
	public MemberType getMemberType() {
		return m_memberType;
	}
	
	@Override
	public String getRoutingFirmMPID() {
		return m_routingFirmMPID;
	}
	
	@Override
	public String getDepartmentId() {
		return m_departmentId;
	}

	@Override
	public String getTerminalId() {
		return m_terminalID;
	}

	@Override
	public String getOrigDepartmentId() {
		return m_origDepartmentId;
	}

	@Override
	public String getRoutedOrderId() {
		return m_routedOrderID;
	}
	
	public boolean isFromServer() { return m_fromServer; }
	
	@Override
	public void setDepartmentId(String departmentId) {
		m_departmentId = departmentId;
	}

	@Override
	public void setOrigDepartmentId(String origDepartmentId) {
		m_origDepartmentId = origDepartmentId;
	}
	
	@Override
	public void setTerminalId(String terminalId) {
		m_terminalID = terminalId;
	}
	
	@Override
	public void setRoutedOrderId(String routedOrderId) {
		m_routedOrderID = routedOrderId;
	}

	public void setAccountType(AccountType accountType) {
		m_accountType = accountType;
	}	
	
	public void setRoutingFirmMPID(String routingFirmMPID) {
		m_routingFirmMPID = routingFirmMPID;
	}
	
	public void setMemberType(MemberType memberType) {
		m_memberType = memberType;
	}

	/**
	 * Sets all four id strings to empty; the account number and routing MPID stay null, and both
	 * types keep their DEFAULT initializers.
	 */
	public OatsAccountDefault() {
		m_terminalID = "";
		m_departmentId = "";
		m_origDepartmentId = "";
		m_routedOrderID = "";
	}

	/**
	 * A non-empty mpid is stored in upper case.
	 */
	public OatsAccountDefault(String accountNumber, AccountType accountType, MemberType memberType, String mpid, boolean iFromServer)  {
		m_origDepartmentId = "";
		m_routedOrderID = "";
		
		
		m_accountNumber = accountNumber;
		m_accountType = accountType;
		m_memberType = memberType;
		m_fromServer = iFromServer;
		// Null or empty MPIDs pass through unchanged, so toUpperCase is never called on null; for
		// example "abcd" is stored as "ABCD".
		m_routingFirmMPID = AppUtils.isNotEmpty(mpid) ? mpid.toUpperCase() : mpid;
	}

	/**
	 * Copies these defaults onto the order's fields. An empty terminal id or
	 * original department id is then filled with the account number,
	 * depending on the order's account type.
	 * 
	 * @return false if a server-supplied default was skipped, else true
	 */
	public boolean applyTo(OatsOrder oatsOrder) {
			// All four conditions must hold to skip: OATS is enabled, the session does not force
			// server defaults, the user's OATS config is not using server defaults, and this
			// default came from the server. In that case the order is left untouched.
			if (client().isOatsEnabled() && !client().isServerDefaultsForced()
					&& !client().getConfigurationManager().getConfigurations().getOatsConfig().isUseServerDefaults()
					&& m_fromServer) {
				return false;
			}
			
			// Every value is copied, empty ones included, so values already on the order are
			// overwritten.
			oatsOrder.getFields().setAccountType(getAccountType());
			oatsOrder.getFields().setMemberType(getMemberType());
			oatsOrder.getFields().setRoutingFirmMPID(getRoutingFirmMPID());
			oatsOrder.getFields().setTerminalId(getTerminalId());
			oatsOrder.getFields().setDepartmentId(getDepartmentId());
			oatsOrder.getFields().setOrigDepartmentId(getOrigDepartmentId());
			oatsOrder.getFields().setRoutedOrderId(getRoutedOrderId());
			
			// Reads the account type back from the order after copying it. Example: account number
			// "A1", type FIRM and an empty terminal id give the order terminal id "A1". The early
			// return means the original department id fill below is then never tried.
			if(AppUtils.isEmpty(getTerminalId()) && (oatsOrder.getFields().getAccountType() == AccountType.CUSTOMER || oatsOrder.getFields().getAccountType() == AccountType.FIRM)) {
				oatsOrder.getFields().setTerminalId(m_accountNumber);
				return true;
			}

			if (AppUtils.isEmpty(getOrigDepartmentId()) && oatsOrder.getFields().getAccountType() == AccountType.DEFAULT) {
				// For a DEFAULT-type account with an empty original department id, the account
				// number is used only when AccountValidator does not know it as an account.
				if (!AccountValidator.isKnownAccount(m_accountNumber)) {
					oatsOrder.getFields().setOrigDepartmentId(m_accountNumber);
				}
			}
			return true;
		}
	

	public OatsAccountDefault copy() {
		// Passes false for the server flag, so copies always count as local; the stored MPID is
		// already upper case, so the constructor leaves it as is.
		final OatsAccountDefault copy = new OatsAccountDefault(m_accountNumber, m_accountType, m_memberType, m_routingFirmMPID, false);
		copy.setTerminalId(getTerminalId());
		copy.setDepartmentId(getDepartmentId());
		copy.setOrigDepartmentId(getOrigDepartmentId());
		copy.setRoutedOrderId(getRoutedOrderId());
		return copy;
	}

	public boolean matchesDefault(AccountDefaultSource accountDefault) {
		// A null argument yields false. The account number and the server flag are not compared,
		// so defaults for different accounts with equal OATS values match.
		final boolean equal = accountDefault != null &&
				m_accountType == accountDefault.getAccountType() &&
				m_memberType == accountDefault.getMemberType() &&
				AppUtils.areEqual(m_routingFirmMPID, accountDefault.getRoutingFirmMPID()) &&	
				AppUtils.areEqual(m_origDepartmentId, accountDefault.getOrigDepartmentId()) &&
				AppUtils.areEqual(m_departmentId, accountDefault.getDepartmentId()) &&
				AppUtils.areEqual(m_terminalID, accountDefault.getTerminalId()) &&
				AppUtils.areEqual(m_routedOrderID, accountDefault.getRoutedOrderId());
		return equal;
	}

	public String describe(){
		return "OatsAccountDefault: m_accountNumber [" + m_accountNumber + "], m_accountType [" + m_accountType + "], m_memberType [" + m_memberType +
				"], m_fromServer ["+ m_fromServer  + "], m_routingFirmMPID ["+ m_routingFirmMPID  + 
				"], m_terminalID ["+ m_terminalID  + "], m_departmentId ["+ m_departmentId  + "], m_origDepartmentId ["+ m_origDepartmentId + 
				"], m_routedOrderID ["+ m_routedOrderID +"] ";
	}


	
}
