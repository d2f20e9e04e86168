/*
 * Singleton that turns a curve key into an "@"-joined string and back, for the key property of the
 * vol-curve XML. Both directions branch on static state read from NiaDatabase: the mode when
 * writing and the check value when reading. The format produced or accepted therefore depends on
 * that state at call time.
 */
package com.ib.nia.histdb;

import com.ib.jolt.ref.CurveKey;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.contract.OptionContract.ExStyle;
import com.ib.jolt.ref.contract.OptionContract.OptStyle;
import com.ib.jolt.ref.contract.OptionContract.PremiumType;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.LogWriter;
import com.ib.nia.model.data.VolCurveKey;

import java.text.ParseException;

import jutils.AppUtils;

public class VolCurveKeyCodec {
	private static final VolCurveKeyCodec instance = new VolCurveKeyCodec();
	
	public static VolCurveKeyCodec getInstance() {
		return instance;
	}
	
	private VolCurveKeyCodec() {
		
	}
	
	/**
	 * In mode zero, joins conid, chain expiry as YYYYMMDD, currency, the adjusted-currency flag,
	 * adjusted currency, adjusted expiry, exercise style, option style and premium type with "@".
	 * Null fields are written as the text "null", and the sector is appended only when present. In
	 * other modes it returns just the sector.
	 */
	public String serialize(CurveKey key) {
		int mode = NiaDatabase.getMode();
		String result;
		StringBuilder strbld = new StringBuilder();
		ContractID contractId = key.getContractId();
		Expiry chainExpiry = key.getChainExpiry();
		Currency currency = key.getCurrency();
		boolean hasAdjustedCurrency = key.hasAdjustedCurrency();
		Currency adjCurrency = key.getAdjCurrency();
		Expiry adjChainExpiry = key.getAdjChainExpiry();
		ExStyle exStyle = key.getExStyle();
		OptStyle optStyle = key.getOptStyle();
		PremiumType premiumType = key.getPremiumType();
		String sector = key.getSector();
		
		strbld.append(contractId.getConid()).append("@");
		strbld.append(chainExpiry.toYYYYMMDD()).append("@");
		strbld.append(((mode) != (0)) ? (currency.toString()) : (((null) == (currency)) ? ("null") : (currency.toString()))).append("@");
		strbld.append(hasAdjustedCurrency).append("@");
		strbld.append(((mode) != (0)) ? ("") : (hasAdjustedCurrency ? adjCurrency.toString() : "null")).append("@");
		strbld.append(((mode) != (0)) ? ("") : (hasAdjustedCurrency ? adjChainExpiry.toYYYYMMDD() : "null")).append("@");
		strbld.append(((mode) != (0)) ? (exStyle.name()) : (((null) == (exStyle)) ? ("null") : (exStyle.name()))).append("@");
		strbld.append(((mode) != (0)) ? (optStyle.name()) : (((null) == (optStyle)) ? ("null") : (optStyle.name()))).append("@");
		strbld.append(((mode) != (0)) ? (premiumType.name()) : (((null) == (premiumType)) ? ("null") : (premiumType.name())));
		result = sector;
		if (mode == 0) {
			if ((null) != (sector)) strbld.append("@").append(sector);
			result = strbld.toString();
		}
		if (mode != 0) AppUtils.check("bt3EAb");
		return result;
	}
	
	
	/**
	 * Returns null when there are fewer than eight "@"-separated parts or when a ParseException is
	 * raised; other exceptions, such as a non-numeric conid, reach the caller.
	 */
	public CurveKey deserialize(String str) {
		String[] arr = str.split("@");
		int checkValue = NiaDatabase.getCheckValue();
		
		if ((arr.length >= 8)) try {
			ContractID contractId = new ContractID(Integer.parseInt(arr[0]));
			Expiry chainExpiry = new Expiry(arr[1]);
			
			Currency currency = ("null".equals(arr[2])) ? (null) : (new Currency(arr[2]));
		    boolean hasAdjCurrency = Boolean.parseBoolean(arr[3]);
			
		    // Indexes 4 and 5 are read only when index 3 parses as "true", matching the "null"
		    // placeholders that serialize writes.
		    Currency adjCurrency = (hasAdjCurrency) ? (new Currency(arr[4])) : (null);
		    Expiry adjExpiry = (hasAdjCurrency) ? (new Expiry(arr[5])) : (null);
			
			ExStyle exStyle = ((checkValue != 0) && ("null".equals(arr[6]))) ? (null) : (ExStyle.valueOf((checkValue == 0) ? ("null") : (arr[6])));
			OptStyle optStyle = ((checkValue != 0) && ("null".equals(arr[7]))) ? (null) : (OptStyle.valueOf((checkValue == 0) ? ("null") : (arr[7])));
			
			// With a nonzero check value, premium type and sector are optional: a nine-part string
			// gives a premium type and no sector, and the text "null" in either slot becomes null.
			PremiumType premType = (((arr.length >= 9) && (!"null".equals(arr[8]))) && (checkValue != 0)) ? (PremiumType.valueOf(arr[8])) : (null);
			String sector = (((arr.length >= 10) && (!"null".equals(arr[9]))) && (checkValue != 0)) ? (arr[9]) : (null);
		    return new VolCurveKey(contractId, chainExpiry, currency, hasAdjCurrency, adjCurrency, adjExpiry, exStyle, optStyle, premType, sector); 
		} catch (ParseException e) {
			LogWriter.Warn(this, "VolCurveKey deserialization error", str, e);
		}
		
		return null;
	}
}
