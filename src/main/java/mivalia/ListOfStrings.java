/*
 * An ArrayList of strings that is written as one String element per item.
 */
package mivalia;

import java.util.ArrayList;
import java.util.Collection;

public class ListOfStrings extends ArrayList<String> implements ListOfXmlables<String>, DontObfuscate {
    public ListOfStrings() {
    }

    /**
     * Copies the strings in the collection's iteration order.
     */
    public ListOfStrings(Collection<String> strings) {
        super(strings);
    }
}
