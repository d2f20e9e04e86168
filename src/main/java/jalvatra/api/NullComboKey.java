/*
 * Package-private key whose only behavior is a fixed toString text, NullComboKey.
 */
package jalvatra.api;

import com.ib.jolt.util.DontObfuscate;

/** The combo key of a position that belongs to no combo. */
@DontObfuscate
final class NullComboKey implements ComboKeyITF {
    @Override
    public String toString() {
        return "NullComboKey";
    }
}
