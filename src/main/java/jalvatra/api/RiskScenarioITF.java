/*
 * Exposes a scenario's numeric id and its ScenarioType; everything else comes from the inherited
 * attribute interface.
 */
package jalvatra.api;

import com.ib.jolt.util.DontObfuscate;

/** A global risk scenario: its id, its type and the moves its attributes describe. */
@DontObfuscate
public interface RiskScenarioITF extends AttributeExtendableITF {

    int getScenarioId();

    ScenarioType getScenarioType();
}
