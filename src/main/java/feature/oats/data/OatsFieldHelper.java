/*
 * Fills the unset OATS fields of an order before use: enum fields get their DEFAULT constant and
 * id fields an empty string, while any value already set is kept.
 */
package feature.oats.data;

import feature.oats.enums.AccountType;
import feature.oats.enums.MemberType;
import feature.oats.enums.ReceivedMethod;
import feature.oats.enums.YesNoCode;

public class OatsFieldHelper {

    /** Fields left unset take their DEFAULT value, and ids left unset are empty. */
    public static void applyDefaults(SubmitOrModifyFields fields) {
        // Only null is replaced, so a second call changes nothing. For example, a set receive
        // method stays as it is while a null terminal id becomes "".
        if (fields.getReceiveMethod() == null) {
            fields.setReceiveMethod(ReceivedMethod.DEFAULT);
        }
        if (fields.getProgramTradingCode() == null) {
            fields.setProgramTradingCode(YesNoCode.DEFAULT);
        }
        if (fields.getArbCode() == null) {
            fields.setArbCode(YesNoCode.DEFAULT);
        }
        if (fields.getAccountType() == null) {
            fields.setAccountType(AccountType.DEFAULT);
        }
        if (fields.getMemberType() == null) {
            fields.setMemberType(MemberType.DEFAULT);
        }
        // The id fields are strings, so they get an empty string rather than a DEFAULT constant.
        if (fields.getTerminalId() == null) {
            fields.setTerminalId("");
        }
        if (fields.getDepartmentId() == null) {
            fields.setDepartmentId("");
        }
        if (fields.getOrigDepartmentId() == null) {
            fields.setOrigDepartmentId("");
        }
    }
}
