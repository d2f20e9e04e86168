/*
 * Keys are turned to text before sorting, so 10 sorts before 9, and keys with the same text print
 * once.
 */
package twslaunch.jutils;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

/** Writes a map one "key=value" line an entry, sorted by key, after a title line. */
public final class MapDumper {
    private MapDumper() {
    }

    public static void dump(Map<?, ?> map, String title, Consumer<String> out) {
        // No separator is added: title "Entries: " with two entries prints "Entries: 2".
        out.accept(title + map.size());
        Map<String, Object> sorted = new TreeMap<>();
        map.forEach((k, v) -> sorted.put(String.valueOf(k), v));
        sorted.forEach((k, v) -> out.accept(k + "=" + v));
    }
}
