/*
 * Turns contract-id collections, expiry dates and maps into delimited strings and back, and holds
 * the delimiter tokens and field-name keys shared by message code. Ids are split with a regex into
 * ContractID values and joined with the delimiter after each one. Expiries go out as yyyyMMdd text
 * and come back through GregorianCalendar. Maps are written as an entry count and then key/value
 * pairs in key order.
 */
package com.ib.jolt.util;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.time.Expiry;

import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TreeMap;

@DontObfuscate
public class MessageSerializer {

/**
 * DELIMITER_PIPE_FOR_SPLIT escapes the pipe because String.split takes a regex, where a bare "|"
 * would match the empty string.
 */
public static final String
	NULLSTR = "null",
	DELIMITER_AT = "@",
	DELIMITER_PIPE = "|",
	DELIMITER_PIPE_FOR_SPLIT = "\\|",
	DELIMITER_LT = "<",
 	DELIMITER_GT = ">",
 	DELIMITER_HASH = "#",
 	DELIMITER_TILDE = "~",
 	DELIMITER_TWO_TILDES = "~~",
 	DELIMITER_TWO_DASHES = "--",
 	DELIMITER_TWO_UNDERSCORES = "__",
 	QUEUE_MESSAGE_END_TOKEN = "^^",
 	DELIMITER_COMMA = ",",
	DELIMITER_RIGHT_ARROW = "=>";

public static final String
	ASSTFIELD = "assetType",
	SYMBOLFIELD = "symbol",
	KEY = "key",
	MINSTRIKES = "MinStrikes",
	VOLATILITIES = "Volatilities",
	VOL_UNIT = "VolUnit",
	TIMESTAMP = "TimeStamp",
	FORWARD_PRICE = "ForwardPrice",
	ESTMETHOD = "VolEstimateMethod",
	SOURCE = "Source",
	QUADCOEFF = "QuadCoeff",
 	VOLCURVE_KEY_FIELD = "volcurve",
 	CUSTOMSYMBOL = "customSymbol",
 	SECLEGLIST = "secLegList",
 	CASHLEG = "cashLeg",
	CONTRACT_ID_FIELDNAME = "ConID",
	FUTURE_CONTRACT_LABEL_FIELD = "label",
	REFERENCE_CONTRACTS = "referenceContracts",
	VOLATILITY_INDEX = "volatilityIndex",
	INDEX_TYPE = "indexType",
	FOREIGN_CURRENCY = "foreignCurrency",
	VOLATILITY_POINTS_FIELDNAME = "volpoints",
	VOLCURVEKEY = "volcurvekey",
	VOLUNIT = "volunit",
	VOLVLUES = "volvalues",
	MARKET_STATUS = "marketstatus",
	DSFIELD = "ds",
	LTD_FIELDNAME = "Expiry",
	REALEXPIRY_FIELDNAME = "RealExpiry",
	EXPIRED_FIELDNAME = "Expired",
	EXPIRY_TIMEZONE_FIELDNAME = "ExpiryTimeZone",
	UNDERLYING_PRICE_FIELD = "undPrice",
	OPTION_PRICE_FIELD = "optPrice",
	STRIKE_PRICE_FIELD = "X",
	EXPIRY_TIME_FIELD = "T",
	DIVIDEND_VALUE_FIELD = "pvDvd",
	YIELD_VALUE_FIELD = "yld",
	RISK_FREE_RATE_FIELD = "r",
	EXECUTION_STYLE_FIELD = "style",
	OPTION_RIGHT_FIELD = "right",
	MODEL_VOLATILITY_FIELD = "mdlVol",
	MODEL_PRICE_FIELD = "mdlPrice",
	GREEKS_FIELD = "greeks",
	PREMIUM_TYPE_FIELD = "premType",
	REFERENCE_UNDERLYING_CONTRACT_ID_FIELD = "referenceUnderId",
	TAX_ADJUSTED_DIVIDEND = "taxAdjDvd",
	PROB_PRICE_TYPE_FIELD = "type",
	PROB_PRICE_PRICE_LIST = "priceList",
	PROB_PRICE_WEIGHT_LIST = "weightList",
	PROB_PRICE_NORM_DIST = "normDist",
	PROB_PRICE_S0 = "S0",
	PROB_PRICE_LOG_NORM_DIST = "logNormDist",
	PROB_PRICE_TRUNC_LOG_NORM_DIST = "truncLogNormDist",
	PROB_DISTRIBUTION_MEAN = "mean",
	PROB_DISTRIBUTION_DEVIATION = "deviation",
	PROB_DISTRIBUTION_LOG_MEAN = "logMean",
	PROB_DISTRIBUTION_LOG_DEVIATION = "logDeviation",
	PROB_DISTRIBUTION_LEFT_BOUNDARY = "leftBoundary",
	PROB_DISTRIBUTION_RIGHT_BOUNDARY = "rightBoundary";

/**
 * The delimiter goes to String.split as a regex, so a pipe must be passed as
 * DELIMITER_PIPE_FOR_SPLIT. Split drops trailing empty strings, so the trailing delimiter from
 * serializeConids adds no extra element: "1|2|" split on "\\|" gives "1" and "2".
 */
public static void collectConids(String fieldValue, String delimiter, Collection<ContractID> multicastToSet) {
	for (String s : fieldValue.split(delimiter))
		multicastToSet.add(ContractID.valueOf(s));
}


public static String serializeConids(Collection<ContractID> conids, String delimiter) {
	StringBuilder sb = new StringBuilder();
	// Each id, the last one included, is followed by the delimiter: ids 1 and 2 with "|" give
	// "1|2|". An empty collection gives "".
	for (ContractID contractID : conids)
		sb.append(contractID).append(delimiter);
	return sb.toString();
}

public static String serializeExpiry(Expiry expiry) {
	return expiry.toYYYYMMDD();
}

public static Expiry deserializeExpiry(String inputString) {
	int year = Integer.parseInt(inputString.substring(0, 4));
	// GregorianCalendar months are zero-based, so the two month digits are lowered by one. The day
	// is the rest of the string after index 6. Input shorter than six characters throws
	// StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
	int month = Integer.parseInt(inputString.substring(4, 6)) - 1;
	int day = Integer.parseInt(inputString.substring(6));
	return new Expiry(new GregorianCalendar(year, month, day));
}

// writes the entry count, then each key and converted value sorted by key; every write ends with #
public static <K,V> void appendSortedWithSize(StringBuilder sb, Map<K,V> theMap, java.util.function.Function <V, String> converter) {
	// A null map is written as "0#", the same as an empty map, so a reader cannot tell them apart.
	if (theMap == null) {
		sb.append(0).append(DELIMITER_HASH); //  0#
		return;
	} else {
		sb.append(theMap.size()).append(DELIMITER_HASH); //  totcount#
	}

	// Copying into a TreeMap orders the keys naturally, so keys must be non-null and mutually
	// Comparable. {b=2, a=1} is written as "2#a#1#b#2#".
	new TreeMap<>(theMap).forEach((a, b) -> { // a label. b actor
		sb.append(a).append(DELIMITER_HASH);
		sb.append(converter.apply(b)).append(DELIMITER_HASH);
	});
}

public static <K,V> void appendSortedWithSize(StringBuilder sb, Map<K,V> theMap) {
	// The default converter calls toString, so a null value throws NullPointerException.
	appendSortedWithSize(sb, theMap, v->v.toString());
}

}
