/*
 * A single unsynchronized boolean that starts false; set stores whatever it is given.
 */
package veldaren;

/**
 * Flag of a date cell editor's state: set when the next mouse event is to get the field's own
 * handling instead of opening the date popup.
 */
public class EditorFlag {
    private boolean m_set;

    public boolean isSet() {
        return m_set;
    }

    public void set(boolean set) {
        m_set = set;
    }
}
