/*
 * Enum whose constants each carry a fixed code string, read through code(). DEFAULT pairs with the
 * empty code and each other constant with one letter.
 */
package feature.oats.enums;

/** The OATS account type of an order's account. */
public enum AccountType {
    DEFAULT(""), CUSTOMER("C"), FIRM("F"), EMPLOYEE("E"), INSTITUTIONAL("I"), RETAIL("R"), OTHER("O");

    private final String m_code;

    AccountType(String code) {
        m_code = code;
    }

    /** The value that the order message carries; empty for DEFAULT. */
    public String code() {
        return m_code;
    }
}
