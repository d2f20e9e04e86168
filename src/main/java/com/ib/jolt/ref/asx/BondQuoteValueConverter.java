package com.ib.jolt.ref.asx;

import com.ib.jolt.math.AlgorithmFailureException;

/**
 * QVC implementation for ASX bonds.
 */
public class BondQuoteValueConverter
	extends AbstractASXQuoteValueConverter
	{
    /*------------------------------------------------------------------------------
    Private Class Constants
    ------------------------------------------------------------------------------*/
					/**
					 * Threshold below which the half-yearly yield is treated as zero.
					 */
					private static final double EPSILON			= 2.220446049250313E-16; // 2^-52
    /*------------------------------------------------------------------------------
    Private Instance Fields
    ------------------------------------------------------------------------------*/

    final private int				years;
    final private double			coupon;
    final private int				parValue;

    /**
     * The YTM epsilon. The default value is 0.0001.
     */
    private double ytmEps = 0.0001;

    private double bondValEps = 0.0001;
    
    private int maxIterations = 100;

    /**
     * The search bounds and max iteration count are held here, but calcBondValueToYtm uses the
     * one-argument solver with its own fixed defaults, not these fields.
     */
    private double searchBoundLow = 5.00;

    private double searchBoundHigh = 5.00;

    /*------------------------------------------------------------------------------
    Constructor
    ------------------------------------------------------------------------------*/

    /**
     * Construct a BondQuoteValueConverter for a bond with the given number of years
     * till expiration, coupon rate and par value.
     */
    public BondQuoteValueConverter
    	(
    	int				inYears,
        double				inCoupon,
        int				inParValue
        )
        {
        years = inYears;
        coupon = inCoupon;
        parValue = inParValue;
        }

    /*------------------------------------------------------------------------------
    Conversion Methods
    ------------------------------------------------------------------------------*/

    @Override
    public double calcBondValueToYtm
    	(
    	double				inBondValue
        ) throws AlgorithmFailureException
        {
        return solveImpliedYtm( inBondValue );
        }

    public double calcYtmToBondValue
    	(
    	double				inYtm
        )
        {
		// Yield in percent per half year, e.g. 6.00 gives f = 0.03.
		double f = inYtm/200;
        double v = 1/(1+f);

        if(isStrictRounding())
            {
            v = roundToDecimalPlaces8( v );
            }

		// Discount over 2*years semiannual periods, rounded to 8 places both before and after the
		// power when rounding is strict.
		v = Math.pow(v, 2*years);
		
        if(isStrictRounding())
            {
            v = roundToDecimalPlaces8( v );
            }

			// A zero yield would divide by zero, so use the plain coupon sum instead
			boolean b = Math.abs(f) > EPSILON;
        double p = b 
            ? (coupon/2)*(1-v)/f
            : coupon*years;
        if(isStrictRounding())
            {
            p = roundToDecimalPlaces8( p );
            }

        // Price per 100 scaled to the par value; at a yield equal to the 6.0 coupon this is par,
        // 100,000.
        double pv = (parValue/100.0)*(p+100*v);
        if(isStrictRounding())
            {
            pv = roundToDecimalPlaces2( pv );
            }

        return pv;
        }

    public double calcYtmToOptionValue
    	(
    	double				inUnderlyingQuoteValue,
        double				inStrikeQuoteValue
        )
        {
		double ytm = inUnderlyingQuoteValue;
		double value	= 0.0;
        // Convert to price as expected by the ASXDV01 method
		double optionValue = 100.0 * ytm * calcASXDV01(100.00-inStrikeQuoteValue);

		if (isStrictRounding())
			{
			optionValue = roundToDecimalPlaces2(optionValue);
			}
		
		value = optionValue;
		return value;
        }

    /**
     * Computes the DV01 with strict rounding temporarily disabled; strict
     * rounding is enabled again afterwards.
     */
    @Override
    public double calcASXDV01
    	(
    	double				inYtm
        )
        {
		// DV01 is a one basis point difference, so rounding the prices to cents would dominate it;
		// rounding is turned off for the two valuations.
		boolean isRounding = isStrictRounding();
		if (!isRounding)
			{
			return super.calcASXDV01(inYtm);
			}
		disableStrictRounding();
		try
			{
			return super.calcASXDV01(inYtm);
			}
		finally
			{
			// Turns rounding back on unconditionally, which matches the earlier state because the
			// off case returned above. Not thread-safe: another caller on the shared converter
			// sees rounding off meanwhile.
			enableStrictRounding();
			}
        }

    /*------------------------------------------------------------------------------
    Public Getters
    ------------------------------------------------------------------------------*/

    /**
     * @return  The number of years till expiration of the underlying instrument.
     */
    public int getYears()
        {
        return years;
        }

    /**
     * @return  The annual coupon rate used by this value converter.
     */
    public double getCoupon()
        {
        return coupon;
        }

    /**
     * @return  The par value associated with the value converter.
     */
    public int getParValue()
        {
        return parValue;
        }

    /**
     * Return the YTM epsilon of this converter.
     *
     * @return  The YTM epsilon.
     */
    public double getYtmEps()
        {
        return ytmEps;
        }

    /**
     * Set the YTM epsilon of this converter.
     *
     * @param ytmEps  The epsilon YTM.
     */
    public void setYtmEps
    	(
    	double				ytmEps
        )
        {
        this.ytmEps = ytmEps;
        }

    /**
     * Return the bond value epsilon of this converter.
     * 
     * @return  The bond value epsilon.
     */
    public double getBondValEps()
        {
        return bondValEps;
        }

    /**
     * Set the bond value epsilon of this converter.
     * 
     * @param bondValEps  The epsilon value for bond value.
     */
    public void setBondValEps
    	(
    	double				bondValEps
        )
        {
        this.bondValEps = bondValEps;
        }

    /**
     * Return the maximum number of iterations of this converter.
     * 
     * @return  The maximum number of iterations.
     */
    public int getMaxIterations()
        {
        return maxIterations;
        }
    
    /**
     * Set the maximum number of iterations of this converter.
     *  
     * @param nIters    The maximum number of iterations.
     */
    public void setMaxIterations
    	(
    	int					nIters
        )
        {
        maxIterations = nIters;
        }
    
    /**
     * Return the low boundary search value.
     * 
     * @return  The lower bound search value.
     */
    public double getSearchBoundLow()
        {
        return searchBoundLow;
        }

    /**
     * Set the low boundary search value.
     * 
     * @param searchLow  The lower bound search value.
     */
    public void setSearchBoundLow
    	(
    	double				searchLow
        )
        {
        searchBoundLow = searchLow;
        }

    /**
     * Return the high boundary search value.
     * 
     * @return  The high bound search value.
     */
    public double getSearchBoundHigh()
        {
        return searchBoundHigh;
        }
    
    /**
     * Set the high boundary search value.
     * 
     * @param searchHigh  The high bound search value.
     */
    public void setSearchBoundHigh
    	(
    	double				searchHigh
        )
        {
        searchBoundHigh = searchHigh;
        }
	}
