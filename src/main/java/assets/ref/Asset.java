/*
 * Mutable holder written through static setters and read through instance getters.
 */
package assets.ref;

import java.util.LinkedHashMap;
import java.util.Map;

import com.ib.jolt.ref.contract.ContractID;

/**
 * An asset of the reference data: its kind (the element name, such as "stk"), its text, the
 * country of a stock's issuer, whether it has volatility data, and its contracts by id.
 */
public class Asset {

	private String m_type;
	private String m_text;
	private String m_countryCode;
	private boolean m_vol;
	/**
	 * Kept in insertion order; getContracts returns this map itself, so contracts are added by
	 * putting into it.
	 */
	private final Map<ContractID, Entity> m_contracts = new LinkedHashMap<>();

	public static void setType(Asset asset, String type) {
		asset.m_type = type;
	}

	public static void setText(Asset asset, String text) {
		asset.m_text = text;
	}

	public static void setCountryCode(Asset asset, String countryCode) {
		asset.m_countryCode = countryCode;
	}

	public static void setVol(Asset asset, boolean vol) {
		asset.m_vol = vol;
	}

	public static Map<ContractID, Entity> getContracts(Asset asset) {
		return asset.m_contracts;
	}

	public String getType() {
		return m_type;
	}

	public String getText() {
		return m_text;
	}

	public String getCountryCode() {
		return m_countryCode;
	}

	public boolean hasVol() {
		return m_vol;
	}

	@Override
	public String toString() {
		// Prints the kind and the text with a space between, with null for a field never set.
		return m_type + " " + m_text;
	}
}
