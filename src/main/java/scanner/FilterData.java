/*
 * A name and value pair, where getId, getName and getFieldName all return the same name. equals
 * and hashCode cover both the name and the value and accept nulls, so two entries for one field
 * with different values are unequal.
 */
package scanner;

import mivalia.DontObfuscate;

/**
 * One filter field of a scan and the value the user gave it ("priceAbove" = "5"; a list value
 * joins its items with '|').
 */
public class FilterData implements DontObfuscate, Cloneable {

	private String m_name;
	private String m_value;

	/**
	 * Leaves both the name and the value null.
	 */
	public FilterData() {
	}

	public FilterData(String name, String value) {
		m_name = name;
		m_value = value;
	}

	public String getId() {
		return m_name;
	}

	public String getName() {
		return m_name;
	}

	public String getFieldName() {
		return m_name;
	}

	public String getValue() {
		return m_value;
	}

	public void setValue(String value) {
		m_value = value;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof FilterData && java.util.Objects.equals(m_name, ((FilterData) obj).m_name)
				&& java.util.Objects.equals(m_value, ((FilterData) obj).m_value);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(m_name, m_value);
	}

	@Override
	public String toString() {
		return m_name + "=" + m_value;
	}
}
