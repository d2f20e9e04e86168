/*
 * Creates each page as an anonymous BasketPage subclass built from the title, exec filter and
 * type, whose hasOpenOrders always returns false.
 */
package belvalio;

import jbasket.BasketPage;
import jbasket.BasketType;

/** Creates the basket tabs that saved basket contents reopen. */
public class BasketPageFactory {

    /** A new basket tab of the given type; it has sent no orders, so none are open. */
    public BasketPage createPage(AbstractContent content, String title, long execFilter, BasketType type) {
        return new BasketPage(title, execFilter, type) {
            @Override
            public boolean hasOpenOrders() {
                return false;
            }
        };
    }
}
