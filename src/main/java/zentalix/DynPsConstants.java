package zentalix;

import com.ib.jolt.util.DontObfuscate;

/**
 * Contains fields, message tags, and constants
 */
@DontObfuscate
public class DynPsConstants {

	// message tags
	public static final String QUERY_PREFIX = "query=";
	public static final String COMMAND_TAG = "cmd"; //Every query is a command
	/**
	 * Every command ends with CRLF; a message is the fields, then ";" then this suffix.
	 */
	public static final String COMMAND_SUFFIX = "\r\n"; //Every command ends this way
	public static final String FIELD_DELIMITER = "^"; //Every field ends this way
	public static final String MESSAGE_DELIMITER = ";"; //Every message ends this way
	public static final String COMMAND_SESSION_END = "END"; //Every session ends this way
	public static final String COMMAND_CONFIGURE = "CONFIGURE"; //Needed to establish or change current session
	public static final String FIELD_ENCODE = "encode"; //ASCII or XDR.  This defines the message schema
	public static final String FIELD_FORMAT = "psfmt"; //XML, ASCII, XDR.  This defines the message schema
	public static final String FIELD_ACCOUNT = "acct"; //Every session
	public static final String FIELD_USER = "usr"; //Every session
	public static final String VALUE_ENCODE_XML = "ASCII"; //XML and ASCII are interchangeable
	public static final String VALUE_ENCODE_XDR = "XDR";
	public static final String COMMAND_SUBSCRIBE = "SUBSCRIBE";
	public static final String FIELD_SESSION_ID = "SID";
	public static final String FIELD_TPS_XML = "TPSXML"; // XML request TPS for an individual conid
	/**
	 * Tags ending in "=" already include the tag/value delimiter and are appended directly, unlike
	 * the bare tags above.
	 */
	public static final String FIELD_BASEDATE = "basedate="; // optional override for base date for expiry dates
	public static final String FIELD_RANGECHANGE = "rangeChange="; // decimal value i.e. 0.05 = 5%
	public static final String FIELD_PRICEGRID = "priceGrid="; // comma separated decimal values
	public static final String FIELD_VOLATILITY_SCNEARIO = "volScenario="; // relative/absolute
	public static final String FIELD_BETA = "beta="; // overrides instrument beta in case present.
	public static final String FIELD_HALFGRIDCOUNT = "halfGridCount="; // to indicate half grid count for each sides of underlying price
	public static final String FIELD_UNDERLYING_PRICE = "undprc="; // to send the underlying price in
	public static final String FIELD_OPTION_COINDS = "conids";
	public static final String FIELD_OPTION_VOLATILITY_DELIMITER = "@";
	/**
	 * Also reused as the separator inside priceGrid values.
	 */
	public static final String FIELD_OPTION_CONID_DELIMITER = ",";
	public static final String FIELD_VOL = "vol";
	/**
	 * Stands in for a missing (NaN) parameter value so later values keep their position.
	 */
	public static final String FIELD_PLACEHOLDER = "#";
	public static final String COMMAND_PUBLISH = "PUBLISH";
	public static final String FIELD_LENGTH = "numBytes=";
	public static final String COMMAND_REJECT = "REJECT";
	public static final String FIELD_OPTION_COIND = "conid";
	public static final String FIELD_REASON = "reason";

	// XML tags and attributes
	public static final String XML_TAG_TPS = "TPS";
	public static final String XML_TPS_ATTRIB_CONID = "cid"; // aka "conid" elsewhere
	public static final String XML_TPS_ATTRIB_UNDERLYING_CONID = "ucid"; // for underlying conid present in option response messages
	public static final String XML_TPS_ATTRIB_TIME = "timestamp";
	public static final String XML_TAG_PP = "PP"; // price point
	public static final String XML_PP_ATTRIB_UP = "up"; // underlying price
	public static final String XML_PP_ATTRIB_IP = "ip"; // instrument price (option or future)

	/**
	 * Yields END^; followed by two CRLFs, the second CRLF marking the end of the session.
	 */
	public static final String SESSION_END = COMMAND_SESSION_END + FIELD_DELIMITER + MESSAGE_DELIMITER + COMMAND_SUFFIX + COMMAND_SUFFIX;

	public static final String XML_TAG_PS_TYPE_PRICE_GRID = "PG";
	public static final String XML_TAG_PS_TYPE_APPLIED_IV = "PIV";

	public static final String CLOSING_SCENARIO_TPS_TAG = "_C";
	public static final String CLOSING_BOND_TPS_TAG = "_B";

	public static final String CLOSING_SCENARIO_REQUEST_CMD = "TPS";
	public static final String CLOSING_SCENARIO_BOND_REQUEST_CMD = "FI_0"; //Fixed Income
	public static final String CLOSING_SCENARIO_VOL_TAG = "_V";
	public static final String CLOSING_VOL_REQUEST_CMD = "CLVOL"; //Closing Scenario Volatility

	//seq 	sequence 		Optional field assigned by querying application.
	public static final String FIELD_SEQUENCE = "seq";
	public static final String FIELD_TAG_VALUE_DELIMITER = "=";

	// client code to generate user configuration message
	public static String generateUserConfig(PscanEncodeFormat format, String username, String account, String sequence) {
		// Field order is fixed: cmd, psfmt, usr, acct, seq, then ";" and CRLF.
		StringBuilder sb = new StringBuilder();
		// cmd=CONFIGURE^psfmt=ASCII^usr=...^acct=...^seq=...^;
		sb.append(COMMAND_TAG).append(FIELD_TAG_VALUE_DELIMITER).append(COMMAND_CONFIGURE).append(FIELD_DELIMITER);
		sb.append(FIELD_FORMAT).append(FIELD_TAG_VALUE_DELIMITER).append(format.getCode()).append(FIELD_DELIMITER);
		sb.append(FIELD_USER).append(FIELD_TAG_VALUE_DELIMITER).append(username).append(FIELD_DELIMITER);
		sb.append(FIELD_ACCOUNT).append(FIELD_TAG_VALUE_DELIMITER).append(account).append(FIELD_DELIMITER);
		sb.append(FIELD_SEQUENCE).append(FIELD_TAG_VALUE_DELIMITER).append(sequence).append(FIELD_DELIMITER);
		sb.append(MESSAGE_DELIMITER).append(COMMAND_SUFFIX);
		return sb.toString();
	}

	// true for the closing scenario and closing bond subscription tags
	public static boolean isClosingSubscriptionTag(String sid) {
		// The volatility tag _V is not included; only _C and _B count as closing subscriptions
		// here.
		return CLOSING_SCENARIO_TPS_TAG.equals(sid) || CLOSING_BOND_TPS_TAG.equals(sid);
	}

	/** The message encoding of a pscan session. */
	public enum PscanEncode {
		XML(VALUE_ENCODE_XML),
		XDR(VALUE_ENCODE_XDR);

		private final String value;

		PscanEncode(String value) {
			this.value = value;
		}

		// cmd=CONFIGURE^encode=ASCII^usr=...^seq=...^;
		public String getConfigureCommand(String username, String sequence) {
			StringBuilder sb = new StringBuilder();
			sb.append(COMMAND_TAG).append(FIELD_TAG_VALUE_DELIMITER).append(COMMAND_CONFIGURE).append(FIELD_DELIMITER);
			sb.append(FIELD_ENCODE).append(FIELD_TAG_VALUE_DELIMITER).append(value).append(FIELD_DELIMITER);
			sb.append(FIELD_USER).append(FIELD_TAG_VALUE_DELIMITER).append(username).append(FIELD_DELIMITER);
			sb.append(FIELD_SEQUENCE).append(FIELD_TAG_VALUE_DELIMITER).append(sequence).append(FIELD_DELIMITER);
			sb.append(MESSAGE_DELIMITER).append(COMMAND_SUFFIX);
			return sb.toString();
		}
	}

	/**
	 * The layout of the scans in a reply: each scan with its own underlying prices, or all scans
	 * of a set on the underlying prices sent once.
	 */
	public enum PscanEncodeFormat {
		ENCODE_FMT_GENERAL(0),
		ENCODE_FMT_SHAREUNDER(1);

		private final int code;

		PscanEncodeFormat(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}

		public static PscanEncodeFormat getEncodeFormat(int code) {
			for (PscanEncodeFormat format : values()) {
				if (format.code == code) {
					return format;
				}
			}
			return ENCODE_FMT_GENERAL;
		}
	}

	/** How the volatility moves with the underlying price across a scan. */
	public enum VolatilityScenario {
		Relative("relative"),
		Absolute("absolute"),
		BetaDrivenVariation("beta"),
		CoordinatedScenario("coordinated"),
		ClsCoordinatedScenario("clscoordinated");

		private final String requestAttribute;

		VolatilityScenario(String requestAttribute) {
			this.requestAttribute = requestAttribute;
		}

		public String getRequestAttribute() {
			return requestAttribute;
		}
	}
}
