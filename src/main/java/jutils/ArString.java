/*
 * A list of strings that can also be built from one comma- or semicolon-separated text; getString
 * reads an item by position, as get does.
 */
package jutils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import mivalia.DontObfuscate;
import mivalia.ListOfXmlables;

/** A list of strings that the settings write as XML. */
public class ArString extends ArrayList<String> implements ListOfXmlables<String>, DontObfuscate {
    public ArString() {
    }

    public ArString(Collection<String> strings) {
        super(strings);
    }

    public ArString(String... strings) {
        super(Arrays.asList(strings));
    }

    /** The comma- or semicolon-separated items of the text, trimmed, empty ones left out. */
    public static ArString fromString(String text) {
        ArString result = new ArString();
        if (text != null) {
            // Splits on every comma or semicolon, so "a, ;b" gives "a", " " and "b". The blank
            // item is dropped and the others are trimmed, giving [a, b]. A null text gives an
            // empty list.
            for (String s : text.split("[,;]")) {
                if (!s.trim().isEmpty()) {
                    result.add(s.trim());
                }
            }
        }
        return result;
    }

    public String getString(int index) {
        return get(index);
    }
}
