/*
 * Its only contract is an id string, read through getId.
 */
package jalvatra.api;

import com.ib.jolt.util.DontObfuscate;

/** An account whose portfolios JalvaTra measures. */
@DontObfuscate
public interface AccountITF {
    String getId();
}
