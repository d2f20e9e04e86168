/*
 * Reads single settings from the ini file at getIniPath(), building and loading a fresh IniFile on
 * every call. Each read therefore sees the file's current contents. Every reader logs any
 * exception and falls back to its default, false or null. The public key constants name the
 * settings that callers pass in.
 */
package belvalio;

import java.awt.Font;

import jutils.AppUtils;

import twslaunch.iserver.GUIProperties;
import twslaunch.belvalio.BaseIniFile;

@SuppressWarnings("nls")
public class IniFile extends BaseIniFile {
	public static final String SCANNER_XML_TWEAK = "scanner_xml_tweak";
	public static final String SCANNER_FILE_PATH = "scanner_xml_path";
	public static final String PREDEFINED_TABS_FILE_PATH = "predefined_tabs_path";
	public static final String SECDEF_FARM_ADDRESS = "secdef_farm_address";
	public static final String QA_CON_ADJ_TIMEOUT = "con_adj_timeout";
	public static final String QA_CON_ADJ_RESP = "con_adj_response_file";
	public static final String QA_FRD_MGR_RESPONSE_FILE = "frd_mgr_response_file";
	public static final String QA_SIMULATE_CON_ADJ_ERROR = "con_adj_error";
	public static final String QA_SUPPRESS_AUTOCLICK = "qa_suppress_autoclick";
	public static final String QA_SUPPRESS_MD = "qa_suppress_md";
	public static final String REGULAR_GC = "RegularGC";
	public static final String DATE_FORMAT_DEBUG = "DateFormatDebug";
	
	private static final int DEFAULT_JAVA_DECODED_FONT_SIZE = 12;
	private static final String DISABLE_ICHIMOKU_FORWARD = "disableIchimoku";

	/**
	 * Any exception while loading or reading is logged and yields defaultValue. The boolean result
	 * of load is not consulted here, unlike in isUserBookIgnored.
	 */
	public static boolean readBoolean(String section, String key, boolean defaultValue) {
		try {
			IniFile iniFile = new IniFile();
			iniFile.load(getIniPath());
			return iniFile.getBoolean(section, key, defaultValue);
		} catch (Exception e) {
			AppUtils.logException(e);
			return defaultValue;
		}
	}

	public static int readInt(String section, String key, int defaultValue) {
		try {
			IniFile iniFile = new IniFile();
			iniFile.load(getIniPath());
			return iniFile.getInt(section, key, defaultValue);
		} catch (Exception e) {
			AppUtils.logException(e);
			return defaultValue;
		}
	}

	public static boolean isUserBookIgnored() {
		boolean result = false;
		try {
			IniFile iniFile = new IniFile();
			// The flag is read only when load reports success. A file that does not load leaves
			// the result false without an exception being logged.
			boolean iniLoaded = iniFile.load(getIniPath());
			if (iniLoaded) {
				result = iniFile.getBoolean("UI", "ignoreUserBook", false);
			}
		} catch (Exception ex) {
			AppUtils.logException(ex);
		}
		return result;
	}

	public static boolean isIchimokuDisabled() {
		boolean result = false;
		try {
			IniFile iniFile = new IniFile();
			boolean iniLoaded = iniFile.load(getIniPath());
			if (iniLoaded) {
				result = iniFile.getBoolean("UI", DISABLE_ICHIMOKU_FORWARD, false);
			}
		} catch (Exception ex) {
			AppUtils.logException(ex);
		}
		return result;
	}
	
	/**
	 * Font.decode gives size 12 when the string names no size, so a decoded size of 12 is treated
	 * as unspecified and replaced by the size argument. For example, "Arial-bold" becomes bold
	 * Arial at that size, while "Arial-bold-14" keeps 14. An explicit 12 is replaced too. The
	 * method returns null when the setting is empty or decoding throws.
	 */
	public static Font readFont(String section, String key, int size) {
		Font result = null;
		try {
			String settingValue = readString(section, key, null);
			if (AppUtils.isNotEmpty(settingValue)) {
				Font fontFromInit = Font.decode(settingValue);
				if (fontFromInit != null && (fontFromInit.getSize() == DEFAULT_JAVA_DECODED_FONT_SIZE)) {
					fontFromInit = fontFromInit.deriveFont((float) size);
				}
				result = fontFromInit;
			}
		} catch (Exception ex) {
			AppUtils.logError("Unable to create specified font", ex); //$NON-NLS-1$
			result = null;
		}
		return result;
	}

	/**
	 * Returns null whenever QA mode is off. In QA mode the key is prefixed for system properties,
	 * so key "con_adj_timeout" is read as property "qa.con_adj_timeout". Otherwise the same key is
	 * read from the "qa" ini section.
	 */
	public static String getQaSetting(String key) {
		String result = null;
		// QA settings come from system properties when QA communication is on, otherwise from the ini file
		if (AppUtils.isQaMode()) result = GUIProperties.getInstance().attemptsCommunicationWithQA()
				? System.getProperties().getProperty(String.format("%s.%s", "qa", key))
				: readString("qa", key, null);
		return result;
	}


}
