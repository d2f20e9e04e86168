/*
 * Fills a lookup table indexed by asset type ordinal once, when the class loads.
 */
package app.jalvatra;

import com.ib.jolt.ref.contract.Contract;

/**
 * Maps each asset type's ordinal to the risk measure layout of RiskMeasure.create: 1 equity index,
 * 2 future, 3 CFD, 4 and 5 options, 6 and 7 bonds, 0 stocks and everything else.
 */
final class AssetTypeDispatch {
    /**
     * Sized to every enum value, so any ordinal is a valid index. Java zero-fills int arrays,
     * which is why every type the static block does not set maps to 0.
     */
    static final int[] ordinalMap = new int[Contract.AssetType.values().length];

    static {
        ordinalMap[Contract.AssetType.IND.ordinal()] = 1;
        ordinalMap[Contract.AssetType.FUT.ordinal()] = 2;
        ordinalMap[Contract.AssetType.CFD.ordinal()] = 3;
        ordinalMap[Contract.AssetType.OPT.ordinal()] = 4;
        ordinalMap[Contract.AssetType.IOPT.ordinal()] = 5;
        ordinalMap[Contract.AssetType.BOND.ordinal()] = 6;
        ordinalMap[Contract.AssetType.BILL.ordinal()] = 7;
    }

    private AssetTypeDispatch() {
    }
}
