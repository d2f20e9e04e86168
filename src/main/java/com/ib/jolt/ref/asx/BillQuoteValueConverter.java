package com.ib.jolt.ref.asx;

/**
 * QVC implementation for ASX bills.
 */
public class BillQuoteValueConverter
	extends AbstractASXQuoteValueConverter
	{
    /*----------------------------------------------------------------------------------------------------
    Private Fields
    ----------------------------------------------------------------------------------------------------*/

    private final double			daysToMaturity;
    private final int				faceValue;

    /*------------------------------------------------------------------------------
    Constructor
    ------------------------------------------------------------------------------*/

    public BillQuoteValueConverter
    	(
    	int				inDaysToMaturity,
        int				inFaceValue
        )
        {
        daysToMaturity = inDaysToMaturity;
        faceValue = inFaceValue;
        }

    /*------------------------------------------------------------------------------
    Conversion Methods
    ------------------------------------------------------------------------------*/

    /**
     * Convert a bill value into its corresponding YTM.
     */
    public double calcBondValueToYtm
    	(
    	double				inBondValue
        )
        {
        // Inverse of the simple-interest price formula; a bond value of zero divides by zero.
        // Example: a face value of 1,000,000 and a value of 987,821.38 over 90 days give about
        // 5.00.
        return (((double)faceValue/inBondValue)-1)/(0.01*(daysToMaturity/NUM_DAYS_PER_YEAR));
        }

    /**
     * Convert a YTM into its corresponding Bond value.
     */
    public double calcYtmToBondValue
    	(
    	double				inYtm
        )
        {
        // Simple interest over days/365, e.g. 5.00 over 90 days gives 1,000,000 / 1.012329 = about
        // 987,821.38.
        double calcValue = faceValue/(1+0.01*inYtm*(daysToMaturity/NUM_DAYS_PER_YEAR));

        if (isStrictRounding())
        	{
        	calcValue = roundToDecimalPlaces2(calcValue);
        	}

        return calcValue;
        }

    /**
     * Convert a YTM into an Option value, using the ASX DV01 at the strike
     * price (100 minus the strike quote).
     */
    public double calcYtmToOptionValue
    	(
    	double				inUnderlyingQuoteValue,
        double				inStrikeQuoteValue
        )
        {
        // Strike quote converted to a yield before the DV01 is taken.
        double price = 100.00-inStrikeQuoteValue;
        double value	= 0.0;
        
        // Convert to price as expected by the ASXDV01 method
		double optionValue  = inUnderlyingQuoteValue * calcASXDV01(price);

		if (isStrictRounding())
			{
			// Rounded to 4 places before the 100 scale and again to 2 places after, so the result
			// depends on the rounding mode at both steps.
			optionValue = roundToDecimalPlaces4(optionValue);
			}

		value = optionValue*100.0;
		
		if (isStrictRounding())
			{
			value = roundToDecimalPlaces2(value);
			}
        
		return value;
        }
	}
