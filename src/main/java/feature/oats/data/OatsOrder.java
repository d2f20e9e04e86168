/*
 * Pairs an order id and account with a field set of its own, which is created empty with each
 * order and changed in place through getFields.
 */
package feature.oats.data;

/** An order as OATS reporting sees it: its id, account and OATS fields. */
public class OatsOrder {
    private final String m_orderId;
    private final String m_account;
    private final SubmitOrModifyFields m_fields = new SubmitOrModifyFields();

    public OatsOrder(String orderId, String account) {
        m_orderId = orderId;
        m_account = account;
    }

    public String getOrderId() {
        return m_orderId;
    }

    public String getAccount() {
        return m_account;
    }

    public SubmitOrModifyFields getFields() {
        return m_fields;
    }

    @Override
    public String toString() {
        // Anything that shows the order as text shows its id.
        return m_orderId;
    }
}
