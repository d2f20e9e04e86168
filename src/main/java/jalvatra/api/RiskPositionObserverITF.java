package jalvatra.api;

import com.ib.jolt.util.DontObfuscate;

/** Told when the risk positions that JalvaTra delivers change. */
@DontObfuscate
public interface RiskPositionObserverITF {
}
