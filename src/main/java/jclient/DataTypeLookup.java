/*
 * A shared, thread-safe map from a price type's ordinal to its data type. Callers fill it through
 * byPriceTypeOrdinal, and forPriceType reads it.
 */
package jclient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The data type of each price type, by the price type's ordinal. */
final class DataTypeLookup {
    private static final Map<Integer, MomentaryObserver$DataType> BY_PRICE_TYPE = new ConcurrentHashMap<>();

    private DataTypeLookup() {
    }

    static Map<Integer, MomentaryObserver$DataType> byPriceTypeOrdinal() {
        return BY_PRICE_TYPE;
    }

    public static MomentaryObserver$DataType forPriceType(PriceType type) {
        // Calling values() makes the enum class initialize before the map is read, so whatever
        // that initialization registers is already present.
        MomentaryObserver$DataType.values();
        // A price type with no entry gives null.
        return BY_PRICE_TYPE.get(type.ordinal());
    }
}
