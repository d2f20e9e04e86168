/*
 * An id and value pair with getters only; neither field is assigned anywhere in this class.
 */
package scanner;

import mivalia.DontObfuscate;

/**
 * One setting of the user interface configuration that comes with the scan parameters.
 */
public class ConfigItem implements DontObfuscate {

	private String m_id;
	private String m_value;

	public String getId() {
		return m_id;
	}

	public String getValue() {
		return m_value;
	}
}
