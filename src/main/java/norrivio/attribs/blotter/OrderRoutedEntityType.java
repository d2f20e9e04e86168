/*
 * Singleton routed-entity-type attribute that only passes its own code to RoutedEntityType.
 */
package norrivio.attribs.blotter;

public class OrderRoutedEntityType extends RoutedEntityType {

    public OrderRoutedEntityType() {
        super(6733);
    }

    public static final OrderRoutedEntityType INSTANCE= new OrderRoutedEntityType();
}
