/*
 * Singleton routed-entity-type attribute that only passes its own code to RoutedEntityType.
 */
package norrivio.attribs.blotter;

public class OldRoutedEntityType extends RoutedEntityType {

    public OldRoutedEntityType() {
        super(6796);
    }

    public static final OldRoutedEntityType INSTANCE= new OldRoutedEntityType();
}
