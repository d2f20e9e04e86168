/*
 * Mutable holder of per-order fields: four enum codes, one boolean and six string identifiers,
 * each with a plain getter and setter. No setter validates its argument or checks it against other
 * fields. Nothing is set at construction, so every reference field reads null and the boolean
 * reads false until it is assigned.
 */
package feature.oats.data;

import feature.oats.enums.AccountType;
import feature.oats.enums.MemberType;
import feature.oats.enums.ReceivedMethod;
import feature.oats.enums.YesNoCode;

/** The OATS fields that an order carries when it is submitted or modified. */
public class SubmitOrModifyFields {
    /**
     * Null until set. DEFAULT, whose code is empty, is a separate value, so calling code() on an
     * unset getter's result throws NullPointerException.
     */
    private ReceivedMethod m_receiveMethod;
    /**
     * False until setEcn is called.
     */
    private boolean m_ecn;
    private YesNoCode m_programTradingCode;
    private YesNoCode m_arbCode;
    private AccountType m_accountType;
    private MemberType m_memberType;
    /**
     * The string fields start null and are stored untrimmed, so an empty string and null stay
     * distinct.
     */
    private String m_routingFirmMPID;
    private String m_terminalId;
    private String m_departmentId;
    private String m_origDepartmentId;
    private String m_routedOrderId;

    public ReceivedMethod getReceiveMethod() { return m_receiveMethod; }
    public boolean isEcn() { return m_ecn; }
    public YesNoCode getProgramTradingCode() { return m_programTradingCode; }
    public YesNoCode getArbCode() { return m_arbCode; }
    public AccountType getAccountType() { return m_accountType; }
    public MemberType getMemberType() { return m_memberType; }
    public String getRoutingFirmMPID() { return m_routingFirmMPID; }
    public String getTerminalId() { return m_terminalId; }
    public String getDepartmentId() { return m_departmentId; }
    public String getOrigDepartmentId() { return m_origDepartmentId; }
    public String getRoutedOrderId() { return m_routedOrderId; }

    /**
     * Every reference setter accepts null, which puts that field back to its unset state.
     */
    public void setReceiveMethod(ReceivedMethod receiveMethod) { m_receiveMethod = receiveMethod; }
    public void setEcn(boolean ecn) { m_ecn = ecn; }
    public void setProgramTradingCode(YesNoCode programTradingCode) { m_programTradingCode = programTradingCode; }
    public void setArbCode(YesNoCode arbCode) { m_arbCode = arbCode; }
    public void setAccountType(AccountType accountType) { m_accountType = accountType; }
    public void setMemberType(MemberType memberType) { m_memberType = memberType; }
    public void setRoutingFirmMPID(String routingFirmMPID) { m_routingFirmMPID = routingFirmMPID; }
    public void setTerminalId(String terminalId) { m_terminalId = terminalId; }
    public void setDepartmentId(String departmentId) { m_departmentId = departmentId; }
    public void setOrigDepartmentId(String origDepartmentId) { m_origDepartmentId = origDepartmentId; }
    public void setRoutedOrderId(String routedOrderId) { m_routedOrderId = routedOrderId; }
}
