package jalvatra.api;

import com.ib.jolt.util.DontObfuscate;

/** A user-defined scenario for option scenario analytics. */
@DontObfuscate
public interface CustomScenarioITF {
}
