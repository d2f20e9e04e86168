package com.ib.jolt.ref.contract;

public enum AssetType {
	/**
	 * The flag passed to each constant is what isDerivative returns, e.g. FUT and CFD are
	 * derivatives while BOND is not.
	 */
	STK(false),IND(false),CASH(false),FUT(true),OPT(true),IOPT(true),CFD(true),FUND(false), BASKET(false), WAR(true), BOND(false), BILL(false), COMMODITY(false), UNKNOWN(false),
	/** Option-like asset with unknown type, underlyer contract info and conid. */
	UNKNOWNDERV(true);
   
    private final boolean derivative_;

    private AssetType(final boolean b){
        derivative_ = b;
    }

    public boolean isDerivative() {
		return derivative_;
	}
    
    public boolean isLikeOption() {
    	// Only OPT and WAR count as option-like; IOPT and UNKNOWNDERV are derivatives but are left
    	// out.
    	return this == OPT || this == WAR;
    }
    
    /**
     * Returns true if the contract has treasury bill or bond fields
     */
    public boolean isFixedIncome() {
    	return this == BILL || this == BOND;
    }

    /**
     * @return false for futures and CFDs, true otherwise.
     */
    public boolean hasValue() {
        // Futures and CFDs give false here even though both are derivatives.
        if (this == FUT || this == CFD) {
            return false;
        }
        return true;
    }
}
