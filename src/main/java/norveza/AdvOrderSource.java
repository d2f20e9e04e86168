/*
 * Gives the order now at a given index. ClickTraderAdvOrderColumn asks it each time and keeps its
 * last order when it returns null.
 */
package norveza;

import jclient.ClientOrder;

/**
 * Where the advanced orders of a click trader's advanced order columns come from.
 */
public interface AdvOrderSource {

	ClientOrder getOrder(int index);
}
