package jalvatra.api;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;

import java.util.Collections;
import java.util.Map;

@DontObfuscate
public interface ComboKeyITF {
    /**
     * A singleton that represents a null combo key
     */
    ComboKeyITF NULL = new NullComboKey();

    /**
     * @return the ID of this combo, can be null
     */
    default String getId() {
        return null;
    }

    /**
     * @return the display name of this combo
     */
    default String getDisplayName() {
        return null;
    }

    /**
     * @return a number of {@link ContractID} objects, identifying the contracts the ratios refer to, and the correspondent
     *         ratios associated with each contract. Not meant to be modified by the caller.
     */
    default Map<ContractID, Double> getLegRealRatios() {
        // Shared empty map; callers must not try to modify it.
        return Collections.emptyMap();
    }

    /**
     * @return the description of this combo; the display name by default
     */
    default String getDescription() {
        // Falls back to the display name, so this is null whenever getDisplayName is null.
        return getDisplayName();
    }
}
