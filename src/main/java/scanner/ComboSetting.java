/*
 * A Setting whose choices are a list of Value, returned live so that callers fill it directly.
 */
package scanner;

import java.util.ArrayList;
import java.util.List;

/**
 * A scanner setting chosen from a list of values.
 */
public class ComboSetting extends Setting {

	private static final long serialVersionUID = 1L;

	private List<Value> m_values = new ArrayList<>();

	public List<Value> getValues() {
		return m_values;
	}
}
