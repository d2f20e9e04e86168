/*
 * Carries the result of one scan: an id, error and warning text, a scan time string, the matched
 * contracts and a metric list. Setters store values without checks, and hasError and hasWarning
 * report whether the matching text is non-empty.
 */
package scanner;

import jutils.AppUtils;

import mivalia.DontObfuscate;

public class ScanResponse implements DontObfuscate{
	
	private String m_id;
	private String m_errorText;
	private String m_warningText;
	private String m_scanTime;
	private Contracts m_contracts;
	private MetricList m_metricList;
	
	public String getId() { return m_id; }	
	public String getErrorText() { return m_errorText;}
	public String getWarningText() { return m_warningText;}
	public String getScanTime() { return m_scanTime;}	
	public Contracts getContracts() { return m_contracts;	}
	/**
	 * Alias of getContracts.
	 */
	public Contracts contracts() { return getContracts(); }
	public MetricList getMetricList() { return m_metricList;	}
	
	public void setId(String id) { m_id = id; }	
	public void setErrorText(String errorText) { m_errorText= errorText; }
	public void setWarningText(String warningText) { m_warningText = warningText; }
	public void setScanTime(String scanTime) { m_scanTime = scanTime; }	
	public void setContracts(Contracts contracts) {	m_contracts = contracts; }
	public void setMetricList(MetricList metricList){ m_metricList = metricList;}
	
	/**
	 * Null or empty error text counts as no error; warnings are judged the same way.
	 */
	public boolean hasError() { return AppUtils.isNotEmpty(m_errorText); }
	public boolean hasWarning() { return AppUtils.isNotEmpty( m_warningText); }

}
