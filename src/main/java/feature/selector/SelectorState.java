/*
 * Keeps one Feature per selector type in insertion order, seeded with every SelectorFlags constant
 * switched on. setSelected is the one path that changes a flag. It adds unknown types, returns
 * early when nothing would change, and otherwise tells each feature listener and then each value
 * model. Listeners and value models sit in copy-on-write lists, so they can be added or removed
 * while a change is being delivered. Each registration returns a handle whose remove undoes it.
 */
package feature.selector;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Which features of the feature selector are on. A feature is on until the user switches it off.
 */
public class SelectorState {
    /**
     * Keyed by SelectorType, whose equality is by id; features() returns this live map, not a
     * copy.
     */
    private final Map<SelectorType, Feature> m_features = new LinkedHashMap<>();
    private final List<FeatureListener> m_listeners = new CopyOnWriteArrayList<>();
    private final List<ValueModel> m_valueModels = new CopyOnWriteArrayList<>();
    /**
     * Until it is replaced, every key resolves to SelectorFlags.DEFAULT.
     */
    private TypeResolver m_typeResolver = key -> SelectorFlags.DEFAULT;
    private boolean m_locked;

    /** Maps a column (or another keyed item) to the feature that it belongs to. */
    public interface TypeResolver {
        SelectorType resolve(Object key);
    }

    public SelectorState() {
        for (SelectorFlags flag : SelectorFlags.values()) {
            m_features.put(flag, new Feature(flag, true));
        }
    }

    public Map<SelectorType, Feature> features() {
        return m_features;
    }

    /** Whether the order presets' price format section is on. */
    public Feature getPriceFormatFeature() {
        return m_features.get(SelectorFlags.PRICE_FORMAT);
    }

    public boolean isSelected(SelectorType type) {
        Feature feature = type != null ? m_features.get(type) : null;
        // A null type and a type never recorded both count as selected, which keeps the rule that
        // a feature is on until it is switched off.
        return feature == null || feature.isEnabled();
    }

    public boolean isEnabled(SelectorType type) {
        return isSelected(type);
    }

    public boolean isAnySelected(SelectorType[] types) {
        // A null array counts as selected; an empty array does not, since no element can match.
        if (types == null) {
            return true;
        }
        for (SelectorType type : types) {
            if (isSelected(type)) {
                return true;
            }
        }
        return false;
    }

    public void setSelected(SelectorType type, boolean selected) {
        Feature feature = m_features.get(type);
        if (feature == null) {
            // A new type starts at the opposite of the request, so the check below sees a change
            // and listeners hear of the type's first setting; for example, setSelected(t, false)
            // on an unknown t stores it as on, then switches it off and notifies.
            m_features.put(type, feature = new Feature(type, !selected));
        }
        if (feature.isEnabled() == selected) {
            return;
        }
        feature.setEnabled(selected);
        for (FeatureListener listener : m_listeners) {
            listener.featureChanged(type, selected);
        }
        // Value models receive the boxed new flag in a SelectorValue, after all feature listeners
        // have run.
        SelectorValue value = new SelectorValue(type, selected);
        for (ValueModel model : m_valueModels) {
            model.valueChanged(value);
        }
    }

    public void set(SelectorType type, boolean selected) {
        setSelected(type, selected);
    }

    /** Back to the default: on. */
    public void clear(SelectorType type) {
        setSelected(type, true);
    }

    public boolean isLocked() {
        return m_locked;
    }

    public void setLocked(boolean locked) {
        m_locked = locked;
    }

    public TypeResolver getTypeResolver() {
        return m_typeResolver;
    }

    public void setTypeResolver(TypeResolver typeResolver) {
        m_typeResolver = typeResolver;
    }

    public FeatureRegistration register(FeatureListener listener) {
        m_listeners.add(listener);
        return () -> m_listeners.remove(listener);
    }

    public SelectorState getRegistry() {
        return this;
    }

    /** A component whose items follow the features is laid out anew when one changes, until the tracker is destroyed. */
    public void register(Object owner, SelectionTracker tracker) {
        // The listener only revalidates and repaints an owner that is a JComponent; for any other
        // owner it does nothing, but it is still removed when the tracker is destroyed.
        tracker.add(register((type, enabled) -> {
            if (owner instanceof javax.swing.JComponent) {
                ((javax.swing.JComponent) owner).revalidate();
                ((javax.swing.JComponent) owner).repaint();
            }
        }));
    }

    public FeatureRegistration addValueModel(ValueModel model) {
        m_valueModels.add(model);
        return () -> m_valueModels.remove(model);
    }
}
