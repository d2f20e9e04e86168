package scanner;

import jclient.BaseRow;
import jclient.ClientOrder;

/**
 * A scanner result row that carries an order being edited in the scanner's grid.
 */
public class ScannerOrderRow extends BaseRow {

	public ScannerOrderRow(ClientOrder order) {
		setOrder(order);
	}

	public ClientOrder order() {
		return getOrder();
	}
}
