package scanner.filter;

import java.util.ArrayList;
import java.util.List;

import jutils.AppUtils;
import jutils.ArString;

import scanner.ScanParameterResponse;
import scanner.ScannerBooleans;
import scanner.ScannerEntry;
import scanner.ScannerListItem;

/**
 * A scanner filter as the scan parameters list it: its id and code, the regions (instrument
 * types) it applies to, its fields and its access string.
 */
public abstract class AbstractFilter extends ScannerListItem implements ScannerEntry {

	private static final long serialVersionUID = 1L;

	private String m_id;
	private String m_code;
	private String m_displayName;
	private String m_category;
	private String m_regions;
	private String m_access;
	private String m_rawCode;
	private String m_netPricingElement;
	private String m_columnSpec;
	private String m_weights;
	private String m_nscanOnly;
	private String m_separator;
	private List<AbstractField> m_fields = new ArrayList<>();
	private transient ScanParameterResponse m_response;

	public abstract void accept(FilterVisitor visitor);

	public String getId() {
		return m_id;
	}

	@Override
	public String getCode() {
		return m_code != null ? m_code : m_id;
	}

	@Override
	public String getDisplayName() {
		return m_displayName;
	}

	public String getCategory() {
		return m_category;
	}

	@Override
	public String getAccess() {
		return m_access;
	}

	public String getRawCode() {
		return m_rawCode;
	}

	public void setRawCode(String rawCode) {
		m_rawCode = rawCode;
	}

	public String getNetPricingElement() {
		return m_netPricingElement;
	}

	public String getColumnSpec() {
		return m_columnSpec;
	}

	public String getSeparator() {
		return m_separator != null ? m_separator : "|";
	}

	public boolean hasWeights() {
		return ScannerBooleans.isTrue(m_weights);
	}

	/** True when the filter picks industries, whose chosen values the results show as columns. */
	public boolean isIndustryFilter() {
		for (AbstractField field : m_fields) {
			if ("industryLike".equalsIgnoreCase(field.getKey())) {
				return true;
			}
		}
		return false;
	}

	public boolean isNscanOnly() {
		return ScannerBooleans.isTrue(m_nscanOnly);
	}

	public ArString getRegions() {
		return ArString.fromString(m_regions);
	}

	/** True when the filter applies to any of the regions; a filter without regions applies to all. */
	public boolean appliesTo(ArString regions) {
		if (AppUtils.isEmpty(m_regions)) {
			return true;
		}
		ArString own = getRegions();
		for (int i = 0; i < regions.size(); i++) {
			if (own.contains(regions.get(i))) {
				return true;
			}
		}
		return false;
	}

	public List<AbstractField> getFields(ScanParameterResponse response) {
		return m_fields;
	}

	@Override
	public List<AbstractField> getFilterFields(ScanParameterResponse response) {
		return m_fields;
	}

	/** The keys of the fields this filter sends; an investment amount field adds those of its amount and currency. */
	public List<String> getFilterNames(ScanParameterResponse response) {
		List<String> names = new ArrayList<>();
		for (AbstractField field : m_fields) {
			names.add(field.getKey());
			if (field instanceof InvestmentAmountField) {
				names.addAll(InvestmentAmountField.getFieldNames(field.getKey()));
			}
		}
		return names;
	}

	public ScanParameterResponse getScanParameterResponse() {
		return m_response;
	}

	public void setScanParameterResponse(ScanParameterResponse response) {
		m_response = response;
	}

	@Override
	public String toString() {
		return m_displayName;
	}
}
