/*
 * An insertion-ordered map of attribute presets keyed by name, filled one preset at a time or all
 * at once from an AlgoAttributeMap.
 */
package feature.configure.order.algo;

import java.util.Iterator;
import java.util.LinkedHashMap;

import norrivio.algo.AlgoAttribute;
import norrivio.algo.AlgoAttributeMap;

/**
 * The attribute presets of an algo exchange, by attribute name.
 */
public class AlgoAttributePresetMap extends LinkedHashMap<String, AlgoAttributePreset> {

    public AlgoAttributePresetMap() {
    }

    /** One preset per attribute of the map, holding the attribute's current value. */
    public AlgoAttributePresetMap(AlgoAttributeMap map) {
        // Presets follow the map's value order; a repeated name keeps the later value but the
        // first position.
        for (Iterator<AlgoAttribute> it = map.valueIterator(); it.hasNext();) {
            AlgoAttribute attribute = it.next();
            addPreset(new AlgoAttributePreset(attribute.getName(), attribute.getValue()));
        }
    }

    public void addPreset(AlgoAttributePreset preset) {
        // Keyed by the preset's name, so a null name is also a single key.
        put(preset.getName(), preset);
    }

    /** True while no preset is held, so the algo's default parameters must be asked for. */
    public boolean needsDefaults() {
        return isEmpty();
    }

    public void copyFrom(AlgoAttributePresetMap other) {
        // Clearing first makes this an exact copy, and a null source leaves the map empty. The
        // preset objects are shared with the source, not copied.
        clear();
        if (other != null) {
            putAll(other);
        }
    }
}
