/*
 * Keeps a scan's field values as an ordered list of FilterData, found by linear search on the
 * field name. setValue adds, updates or removes by name. putValue wraps it to treat an empty value
 * as removal and to report a change. toString serializes the fields in list order. getData and
 * getFilterData return the same live list, so edits made through them bypass these rules.
 */
package scanner;

import java.util.ArrayList;
import java.util.List;

import mivalia.DontObfuscate;

/**
 * The filter values of a scan, field by field, as they are saved with the scanner window and
 * sent with the scan request.
 */
public class AdvancedFilter implements DontObfuscate {

	private List<FilterData> m_filterData = new ArrayList<>();

	public List<FilterData> getData() {
		return m_filterData;
	}

	public List<FilterData> getFilterData() {
		return m_filterData;
	}

	public FilterData find(String fieldName) {
		for (FilterData data : m_filterData) {
			// A null name never matches, so find(null) returns null.
			if (fieldName != null && fieldName.equals(data.getFieldName())) {
				return data;
			}
		}
		return null;
	}

	/** The value of the field, or null when the scan does not set it. */
	public String getValue(String fieldName) {
		FilterData data = find(fieldName);
		return data == null ? null : data.getValue();
	}

	public void setValue(String fieldName, String value) {
		FilterData data = find(fieldName);
		// A null value removes the field. A new name is appended at the end, which keeps the order
		// of the earlier fields.
		if (value == null) {
			removeField(fieldName);
		} else if (data != null) {
			data.setValue(value);
		} else {
			m_filterData.add(new FilterData(fieldName, value));
		}
	}

	/** Sets the field and tells whether its value changed; an empty value removes the field. */
	public boolean putValue(String fieldName, String value) {
		String old = getValue(fieldName);
		setValue(fieldName, value == null || value.isEmpty() ? null : value);
		// Compares the value before and after. Putting "5" over "5" returns false, and putting an
		// empty value on a missing field also returns false.
		return !java.util.Objects.equals(old, getValue(fieldName));
	}

	public void removeField(String fieldName) {
		// For an absent field this becomes remove(null), which leaves the list unchanged unless it
		// holds a null element.
		m_filterData.remove(find(fieldName));
	}

	public AdvancedFilter copy() {
		AdvancedFilter copy = new AdvancedFilter();
		for (FilterData data : m_filterData) {
			// Each FilterData is copied, so editing a copy's values leaves this filter untouched.
			copy.m_filterData.add(new FilterData(data.getFieldName(), data.getValue()));
		}
		return copy;
	}

	/** The fields as the scan request carries them: "name=value;name=value". */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (FilterData data : m_filterData) {
			// Every field ends with ';', as in priceAbove=5;priceBelow=100; and a filter with no
			// fields gives an empty string.
			sb.append(data.getFieldName()).append('=').append(data.getValue()).append(';');
		}
		return sb.toString();
	}
}
