package scanner.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter field whose value is picked from a list.
 */
public class ComboField extends AbstractField {

	private List<ComboValue> m_values = new ArrayList<>();

	public List<ComboValue> getValues() {
		return m_values;
	}
}
