/*
 * Holds one decoded record: an asset type string and a float grid of numRiskMeasureType rows by
 * riskMeasureLength columns. The grid is filled cell by cell through the protected setter and read
 * back by row and column index. MetricReader builds one of these per record in its binary stream,
 * then maps each row to a descriptor and each column to one risk measure.
 */
package zenlavan;

import com.ib.jolt.util.DontObfuscate;

/**
 * example <br/>
 * AssetType=OPT;numRiskMeasureType=3;riskMeasureLength=6; <br/>
 * measure0=(127.8,120.4,113.0,105.6,98.1,60.1,);<br/>
 * measure1=(341700.0,179300.0,63650.0,-4516.604,-22870.21,-94230.9,);<br/>
 * measure2=(320530.0,247030.0,-35540.0,-17699.83,14172.63,72310.08,);<br/>
 * 
 */
@DontObfuscate
public class BinaryString {
    private final String assetType;
    private final int numRiskMeasureType;
    private final int riskMeasureLength;
    /**
     * Sized once in the constructor and never replaced; a negative count there throws
     * NegativeArraySizeException.
     */
    private float[][] ultUndPrices;

	public BinaryString(final String assetType, final int numRiskMeasureType,
			final int riskMeasureLength) {
		this.assetType = assetType;
		this.numRiskMeasureType = numRiskMeasureType;
		this.riskMeasureLength = riskMeasureLength;
		ultUndPrices = new float[numRiskMeasureType][riskMeasureLength];
	}

	public String getAssetType() {
        return assetType;
    }

    public int getNumRiskMeasureType() {
        return numRiskMeasureType;
    }

    public int getRiskMeasureLength() {
        return riskMeasureLength;
    }
    
    /**
     * Returns the row array itself, so writes into it change this object.
     */
    public float[] getUltUndPriceArray(final int j) {
        return ultUndPrices[j];
    }

    /**
     * Row j comes first and column i second; an index out of range throws
     * ArrayIndexOutOfBoundsException, which MetricReader catches to detect a missing row.
     */
    public float getUltUndPrice(final int j, final int i) {
        return ultUndPrices[j][i];
    }

    protected void setUltUndPrice(final int j, final int i, final float p) {
        ultUndPrices[j][i] = p;
    }

	/**
	 * To String method for binary string
	 */
    @Override
    public String toString() {
    	final StringBuffer buff = new StringBuffer();
    	buff.append(getClass().getName());
    	buff.append("[");
    	buff.append("AssetType=");
    	buff.append(assetType);
    	buff.append(";");
    	buff.append("numRiskMeasureType=");
    	buff.append(numRiskMeasureType);
    	buff.append(";");
    	buff.append("riskMeasureLength=");
    	buff.append(riskMeasureLength);
    	buff.append(";\n");
    	for (int i = 0; i < numRiskMeasureType; i++) {
            buff.append("measure");
            buff.append(i);
            buff.append("=");
            buff.append("(");
    		for (int j = 0; j < riskMeasureLength; j++) {
				buff.append(getUltUndPrice(i, j));
				buff.append(",");
			}
			// Drops the trailing comma; with zero columns the last character is the opening
			// parenthesis, so the output is measure0=();.
			if (buff.charAt(buff.length() - 1) == ',') {
				buff.setLength(buff.length() - 1);
			}
            buff.append(");\n");
        }
    	buff.append("]\n");
    	return buff.toString();
    }
}
