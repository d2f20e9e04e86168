/*
 * Three ways a scenario value is applied to a price, with a lenient lookup by name for parsing.
 */
package jalvatra.api;

import com.ib.jolt.util.DontObfuscate;

/** How a scenario's value moves a price: by an amount, by a percentage, or to an explicit value. */
@DontObfuscate
public enum ScenarioType {
    ABSOLUTE_OFFSET,
    PERCENTAGE_OFFSET,
    EXPLICIT_VALUE;

    /** The type of the given name, ignoring case; null for an unknown name. */
    public static ScenarioType getTypeForName(String name) {
        for (ScenarioType type : values()) {
            // The name is trimmed and compared without case, so " absolute_offset " gives
            // ABSOLUTE_OFFSET; a null name matches nothing because equalsIgnoreCase(null) is
            // false.
            if (type.name().equalsIgnoreCase(name == null ? null : name.trim())) {
                return type;
            }
        }
        return null;
    }
}
