/*
 * Describes one algo parameter and carries the value an order holds for it; the name doubles as
 * the map key through getKey and getName.
 */
package norrivio.algo;

import mivalia.DontObfuscate;
import mivalia.ISimpleMapElement;

/**
 * One parameter of an algo: its name, the FIX tag it is sent on (-1 when it is sent in the
 * name/value lists of tags 5958 and 5960) and the value an order holds.
 */
public class AlgoAttribute implements ISimpleMapElement<String>, DontObfuscate, Cloneable {

    private String m_name;
    private String m_description;
    /**
     * The no-argument constructor leaves the tag at -1 and the name null.
     */
    private int m_fixTag = -1;
    private String m_value;

    public AlgoAttribute() {
    }

    public AlgoAttribute(String name, int fixTag) {
        m_name = name;
        m_fixTag = fixTag;
    }

    @Override
    public String getKey() {
        return m_name;
    }

    @Override
    public String getName() {
        return m_name;
    }

    @Override
    public String getDescription() {
        return m_description;
    }

    public int getFixTag() {
        return m_fixTag;
    }

    public String getValue() {
        return m_value;
    }

    public void setValue(String value) {
        m_value = value;
    }

    @Override
    public Object clone() {
        try {
            // Shallow copy; the fields are immutable Strings, so setting a clone's value leaves
            // the original's value unchanged.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return m_name + "=" + m_value;
    }
}
