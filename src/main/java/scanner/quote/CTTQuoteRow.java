package scanner.quote;

/**
 * A CTT quote row: the FIX side codes ('1' buy, '2' sell) of the customer and of the dealer.
 */
public interface CTTQuoteRow {

	char getCustomerSideCode();

	char getDealerSideCode();
}
