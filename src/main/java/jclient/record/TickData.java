/*
 * A mutable holder whose fields start at their type's MAX_VALUE, so an unset value is distinct
 * from a real 0.
 */
package jclient.record;

/** A tick's value, volume and size; Integer.MAX_VALUE and Double.MAX_VALUE mark unset ones. */
public class TickData {
    private double m_value = Double.MAX_VALUE;
    private int m_volume = Integer.MAX_VALUE;
    private int m_size = Integer.MAX_VALUE;

    public double getValue() {
        return m_value;
    }

    public void setValue(double value) {
        m_value = value;
    }

    public int getVolume() {
        return m_volume;
    }

    public void setVolume(int volume) {
        m_volume = volume;
    }

    public int getSize() {
        return m_size;
    }

    public void setSize(int size) {
        m_size = size;
    }
}
