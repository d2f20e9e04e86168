/*
 * Maps the objects a preset list or tree may hold to the key the list uses for a preset.
 */
package feature.namedef;

import belvalio.NamedDefaultKey;
import belvalio.OrderDefault;
import belvalio.OrderDefaultLink;

public class NameDefinitions {

    /** The key of a preset as a preset list holds it: an order default or its tree link; none for anything else. */
    public static NamedDefaultKey keyFor(Object preset) {
        // A key passes through as it is, so calling keyFor on its own result returns the same
        // object.
        if (preset instanceof NamedDefaultKey) {
            return (NamedDefaultKey) preset;
        }
        if (preset instanceof OrderDefaultLink) {
            preset = ((OrderDefaultLink) preset).getOrderDefault();
        }
        // A link whose order default is null, or any other kind of object, yields null.
        return preset instanceof OrderDefault ? new NamedDefaultKey((OrderDefault) preset) : null;
    }
}
