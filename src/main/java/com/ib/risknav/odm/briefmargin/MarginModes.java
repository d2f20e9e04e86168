package com.ib.risknav.odm.briefmargin;

import com.ib.jolt.util.DomUtils;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Lists;
import com.ib.jolt.util.PropertiesUtils;
import com.ib.jolt.util.Strings;
import com.ib.jolt.util.log.LogWriter;
import com.ib.odm.CompleteOdmRequest;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import calvarel.Directory;

@DontObfuscate
public class MarginModes {

	public static final String DEFAULT = "Default";
	public static final String PRODUCTION = "Production margin mode";
	public static final MarginMode DEFAULT_MODE = new MarginMode(
			getString("RiskNav.MarginModeDefault", DEFAULT),
			0,
			getString("RiskNav.MarginModeDefaultDesc", PRODUCTION),
			false);

	/**
	 * Create a MarginModesRequest for a RiskNav connection.
	 * @return request instance
	 */
	@Deprecated
	public static CompleteOdmRequest createRequest() {
		return createRequest(null);
	}

	/**
	 * Create a MarginModesRequest for a RiskNav connection.
	 * @param accountId identifier of the account to request, or null
	 * @return request instance
	 */
	public static CompleteOdmRequest createRequest(String accountId) {
		return new MarginModesRequest(accountId);
	}

	/**
	 * Parse CompleteOdmResponse content (XML) to MarginModes instance.
	 * @param request an associated CompleteOdmRequest
	 * @param xmlContent server content to parse
	 * @return instance of <code>MarginModes</code>
	 */
	@Deprecated
	public static MarginModes success(CompleteOdmRequest request, String xmlContent) {
		return success(request, xmlContent, false);
	}

	/**
	 * Parse CompleteOdmResponse content (XML) to MarginModes instance.
	 * @param request an associated CompleteOdmRequest
	 * @param xmlContent server content to parse
	 * @param ibMarginOnly whether IB margin modes are parsed as well
	 * @return instance of <code>MarginModes</code>
	 */
	public static MarginModes success(CompleteOdmRequest request, String xmlContent, boolean ibMarginOnly) {
		return parse(request, xmlContent, ibMarginOnly);
	}

	/**
	 * Create failed instance of MarginModes result.
	 * @param request an associated CompleteOdmRequest
	 * @param reason a failure reason
	 * @return instance of <code>MarginModes</code>
	 */
	public static MarginModes failure(CompleteOdmRequest request, String reason) {
		return new MarginModes(request.getId(), reason, null);
	}

	private static final String rootTag = "MarginModes";
	private static final String modeTag = "MarginMode";
	private static final String ibModeTag = "IbMarginMode";

	private static final String nameAttribute = "name";
	private static final String valueAttribute = "value";

	private final String requestId;
	private final String rejectReason;
	private List<MarginMode> modes;

	/**
	 * Sorts the caller's list in place before wrapping it: the default mode first, then the rest
	 * by name, ignoring case.
	 */
	private MarginModes(String requestId, String rejectReason, List<MarginMode> modes) {
		this.requestId = requestId;
		this.rejectReason = rejectReason;
		if (modes != null) {
			if (modes.size() > 1) {
				Collections.sort(modes);
			}
		}
		this.modes = Lists.unmodifiable(modes);
	}

	// Localized text for the key, or the default when no translation exists.
	private static String getString(String key, String defaultValue) {
		String string = Directory.getInstance().getIaAdapter().getLanguage().getString(key);
		// The language lookup may echo the key itself when no translation exists, so that is
		// treated as missing too.
		return string != null && !key.equals(string) ? string : defaultValue;
	}

	/**
	 * Get associated request id.
	 * @return request id
	 */
	public String getRequestId() {
		return requestId;
	}

	/**
	 * Get a reason of response failure or null if response is OK and not rejected.
	 * @return failure reason
	 */
	public String getRejectReason() {
		return rejectReason;
	}

	/**
	 * Returns <code>true</code> if instance represents failure response.
	 * @return error status of this instance
	 */
	public boolean isError() {
		return rejectReason != null;
	}

	/**
	 * Get list of discovered margin modes.
	 * @return list of margin modes
	 */
	public List<MarginMode> getModes() {
		return modes;
	}

	@Override
	public String toString() {
		if (isError()) {
			return rejectReason;
		}
		return modes.toString();
	}

	/**
	 * Returns <code>MarginMode</code> by mode number.
	 * @param mode mode number (as described by 'value' attribute in payload)
	 * @return <code>MarginMode</code> or {@link MarginModes#DEFAULT_MODE} if unable to find
	 */
	public MarginMode valueOf(int mode) {
		// Falls back to DEFAULT_MODE when no parsed mode has this value.
		MarginMode defaultMode = DEFAULT_MODE;
		for (MarginMode instance : modes) {
			if (instance.getValue() == mode) {
				defaultMode = instance;
				break;
			}
		}
		return defaultMode;
	}

	private static MarginModes parse(CompleteOdmRequest request, String psContent, boolean ibMarginOnly) {
		try {
			// Anything before the root tag is skipped, so leading envelope text doesn't break
			// parsing.
			int modeInd = psContent.indexOf("<" + rootTag);
			if (modeInd < 0) {
				return failure(request, "content not found");
			}

			psContent = psContent.substring(modeInd);

			// Keyed by mode value, so later duplicates replace earlier ones. The insertion order
			// is kept until the constructor sorts the list.
			Map<Integer, MarginMode> modes = new LinkedHashMap<>(2);
			ByteArrayInputStream bais = new ByteArrayInputStream(psContent.getBytes("UTF-8"));
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
			PropertiesUtils.protectAgainstXXE(docBuilderFactory);
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			Node rootNode = docBuilder.parse(bais).getDocumentElement();

			if (!rootTag.equals(rootNode.getNodeName())) {
				LogWriter.Warn(MarginModes.class, "unknown root node", rootNode.getNodeName());
			}
			NodeList childNodes = rootNode.getChildNodes();
			for (int i = 0, length = childNodes.getLength(); i < length; ++i) {
				Node item = childNodes.item(i);
				String nodeName = item.getNodeName();
				boolean isIbMode = ibModeTag.equals(nodeName);
				boolean isMode = modeTag.equals(nodeName);
				// IbMarginMode entries are kept only when ibMarginOnly is true; otherwise they are
				// dropped silently.
				if (isIbMode) {
					if (!ibMarginOnly) {
						continue;
					}
				} else if (!isMode) {
					// Text and whitespace children are skipped without a warning; only unexpected
					// elements are logged.
					if (item.getNodeType() == Node.ELEMENT_NODE) {
						LogWriter.Warn(MarginModes.class, "unknown node entry", nodeName);
					}
					continue;
				}

				NamedNodeMap attributes = item.getAttributes();
				String name = DomUtils.getAttributeIfPresent(attributes, nameAttribute);
				if (Strings.isWhitespace(name)) {
					LogWriter.Error(MarginModes.class, "Missing margin mode name");
					continue;
				}

				String valueStr = DomUtils.getAttributeIfPresent(attributes, valueAttribute);
				try {
					// A missing or non-numeric value throws NumberFormatException, which skips
					// just this entry.
					Integer value = Integer.parseInt(valueStr);
					MarginMode mode = new MarginMode(name, value, item.getTextContent(), isIbMode);
					MarginMode old = modes.put(value, mode);
					if (old != null) {
						LogWriter.Error(MarginModes.class, "duplicated margin mode", value, "old:", old, "new:", mode);
					}
				} catch (NumberFormatException e) {
					LogWriter.Error(MarginModes.class, name, "Invalid margin mode", valueStr);
				}
			}

			// The default mode is added only if at least one mode was parsed, so an empty payload
			// yields an empty list. Key 0 overwrites any parsed mode with value 0 but keeps that
			// entry's position.
			if (!modes.isEmpty()) {
				modes.put(DEFAULT_MODE.getValue(), DEFAULT_MODE);
			}
			List<MarginMode> foundModes = modes.values().stream().collect(Collectors.toList());
			return new MarginModes(request.getId(), null, foundModes);
		} catch (Exception e) {
			// Any parse or I/O error becomes a failed result carrying the exception message, which
			// may be null.
			return failure(request, e.getMessage());
		}
	}

	@DontObfuscate
	public static final class MarginMode implements Comparable<MarginMode> {

		public static boolean isDefault(int value) {
			return value == 0;
		}

		private final String name;
		private final int value;
		private final String description;
		private final boolean ibMode;

		private MarginMode(String name, int value, String description, boolean ibMode) {
			this.name = name;
			this.value = value;
			this.description = description;
			this.ibMode = ibMode;
		}

		public String getName() {
			return name;
		}

		public int getValue() {
			return value;
		}

		public String getDescription() {
			return description;
		}

		public boolean isIbMarginMode() {
			return ibMode;
		}

		public boolean isDefault() {
			return isDefault(value);
		}

		@Override
		public String toString() {
			Object mode = value;
			// Value 0 is shown as "default" rather than the number.
			if (value == 0) {
				mode = "default";
			}
			return name + "(mode:" + mode + ")";
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			}
			if (obj != null) {
				if (getClass() != obj.getClass()) {
					return false;
				}
				MarginMode other = (MarginMode) obj;
				return value == other.value;
			}
			return false;
		}

		@Override
		public int hashCode() {
			return Objects.hash(value);
		}

		@Override
		public int compareTo(MarginModes.MarginMode other) {
			// Default modes sort before every other mode; the name decides among the rest.
			if (other.isDefault()) {
				return 1;
			}
			if (isDefault()) {
				return -1;
			}
			return name.compareToIgnoreCase(other.name);
		}
	}

	private static int state;

	static {
		// The state starts at 57, so checkGuard returns 0 until something sets the state to 0.
		int i = 33;
		i += 24;
		setState(i);
	}

	public static void setState(int i) {
		state = i;
	}

	public static int getState() {
		return state;
	}

	// Non-zero only while the state is zero.
	public static int checkGuard() {
		// Returns 42 only while the state is exactly 0.
		if (getState() == 0) {
			return 42;
		} else {
			return 0;
		}
	}

}
