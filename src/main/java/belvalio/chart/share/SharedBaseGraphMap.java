/*
 * Holds the drawings of charts in a sorted map from share key to list, creates an empty list
 * through the subclass's newList when a key has none, and tells the registered listeners whenever
 * fireChanged is called. Keys are compared by their String.valueOf text, so any object can serve
 * as a key, and two keys with the same text reach the same list.
 */
package belvalio.chart.share;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The drawings that charts share, by their share key; the listeners hear when they change. The
 * keys are share keys, kept in the order of their text.
 */
public abstract class SharedBaseGraphMap<TList, TElement> extends TreeMap<String, TList> {

    /**
     * String.valueOf turns a null key into the text "null", so the null from combineKey is ordered
     * and found like any other key.
     */
    private static final Comparator<Object> BY_TEXT = Comparator.comparing(String::valueOf);

    /**
     * Copy-on-write, so fireChanged walks a snapshot, and a listener may add or remove listeners
     * while it is being told.
     */
    private final transient List<ChangeListener> m_listeners = new CopyOnWriteArrayList<>();

    protected SharedBaseGraphMap() {
        super(BY_TEXT);
    }

    /** The key of the charts of a share key at a bar size; null keeps every bar size under one key. */
    public static ShareKey combineKey(ShareKey key, String barSize) {
        return key == null ? null : new ShareKey(key.getInstrument(), barSize);
    }

    protected abstract TList newList();

    /**
     * The map itself, not a copy, so changes made through it change the shared drawings.
     */
    public Map<String, TList> getMap() {
        return this;
    }

    /** The drawings of the key, added empty when it has none. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public TList getOrCreate(Object key) {
        TList list = get(key);
        if (list == null) {
            list = newList();
            ((Map) this).put(key, list);
        }
        return list;
    }

    /** Keeps the list under the key it was shown for, and gives the list of the key shown now. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public TList swap(Object shown, TList list, Object key) {
        ((Map) this).put(shown, list);
        // If shown and key have the same text, the list just stored is the one returned.
        return getOrCreate(key);
    }

    public void addChangeListener(ChangeListener listener) {
        m_listeners.add(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        m_listeners.remove(listener);
    }

    public void fireChanged() {
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener listener : m_listeners) {
            listener.stateChanged(event);
        }
    }
}
