package com.ib.jolt.ref;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.contract.OptionContract.ExStyle;
import com.ib.jolt.ref.contract.OptionContract.OptStyle;
import com.ib.jolt.ref.contract.OptionContract.PremiumType;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.time.Expiry;

/** A curve key under the short names that the model organizer asks it by. */
public interface VolCurveKey extends CurveKey {
	default ContractID a() { return getContractId(); }
	default Expiry b() { return getChainExpiry(); }
	default Currency c() { return getCurrency(); }
	default boolean d() { return hasAdjustedCurrency(); }
	default Currency e() { return getAdjCurrency(); }
	default Expiry f() { return getAdjChainExpiry(); }
	default ExStyle g() { return getExStyle(); }
	default OptStyle h() { return getOptStyle(); }
	default PremiumType i() { return getPremiumType(); }
	default String j() { return getSector(); }
}
