/*
 * Common view of one account default's OATS values; OatsAccountDefault implements it, and
 * matchesDefault compares two defaults through it. Only the routed order id and the three id
 * strings can be set through this view.
 */
package feature.oats.config;

import feature.oats.enums.AccountType;
import feature.oats.enums.MemberType;

/**
 * The OATS values that make up an account default.
 */
public interface AccountDefaultSource {

	AccountType getAccountType();
	MemberType getMemberType();
	String getRoutingFirmMPID();
	
	String getDepartmentId();
	String getOrigDepartmentId();
	String getTerminalId();
	String getRoutedOrderId();
	
	void setRoutedOrderId(String routedOrderId);
	void setDepartmentId(String departmentId);
	void setOrigDepartmentId(String origDepartmentId);
	void setTerminalId(String terminalId);
}
