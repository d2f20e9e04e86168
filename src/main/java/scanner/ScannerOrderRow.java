/*
 * Adapts a client order to a scanner row: the constructor stores it through the row's order
 * setter, and order() reads it back.
 */
package scanner;

import jclient.ClientOrder;

/**
 * A scanner result row that carries an order being edited in the scanner's grid.
 */
public class ScannerOrderRow extends ScanRow {

	public ScannerOrderRow(ClientOrder order) {
		setOrder(order);
	}

	public ClientOrder order() {
		return getOrder();
	}
}
