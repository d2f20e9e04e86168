package com.ib.jolt.ref.asx;

import com.ib.jolt.math.AlgorithmFailureException;
import com.ib.jolt.util.DontObfuscate;

/**
 * Functionality to convert quote values to and from bond and option values for various ASX products.
 *
 *  <p>This class has the following systemic initial settings:
 *
 *  <ul> <li>1. strict rounding enabled</li> </ul>
 */
@DontObfuscate
public class ASXIRQVFacade
	{
    /*------------------------------------------------------------------------------
    Class Constants
    ------------------------------------------------------------------------------*/

    public static final String AUSSIE_90DAY_BILL = "aussie90DayBill";
    /**
     * Rule and argument strings are matched case-insensitively in parseASXProductID.
     */
    public static final String AUSSIE_BOND = "aussieBond";
    public static final String YEARS_TO_EXPIRATION_3 = "YearsToExpiration=3";
    public static final String YEARS_TO_EXPIRATION_10 = "YearsToExpiration=10";

    /*------------------------------------------------------------------------------
    Class Fields
    ------------------------------------------------------------------------------*/

    private BillQuoteValueConverter billConverter			= new BillQuoteValueConverter( 90, 1000000);
    /**
     * Both bond converters use a 6.0 annual coupon and a par value of 100,000; only the term
     * differs.
     */
    private BondQuoteValueConverter bond10YrConverter		= new BondQuoteValueConverter( 10, 6.0, 100000);
    private BondQuoteValueConverter bond3YrConverter		= new BondQuoteValueConverter( 3, 6.0, 100000);

    /**
     * Shared instance: the converters and their epsilons and rounding modes are shared by every
     * caller, so setters here affect all users.
     */
    private static final ASXIRQVFacade INSTANCE				= new ASXIRQVFacade();

    /*------------------------------------------------------------------------------
    Class Methods
    ------------------------------------------------------------------------------*/

    /**
     * Singleton access.
     */
    public static ASXIRQVFacade instance() 
    	{
        return INSTANCE;
    	}

    /*------------------------------------------------------------------------------
     Object Methods
     ------------------------------------------------------------------------------*/	
	
    /*------------------------- QUOTE -> VALUE CALCULATIONS -----------------------*/

    /**
     * Convert an ASX quote to its corresponding bond value.
     *
     * <p>
     * NOTE: The behavior of this method with respect to rounding to exchange standard
     * fractional values will be effected by the current rounding mode set for the
     * given ASX Quote Value Converter. This method makes
     * calls into the AbstractASXQuoteValueConverter.calcYtmToBondValue(double) method
     * in the current rounding mode. Therefore, any change to the rounding mode of
     * the applicable ASXQuoteValueConverter instance will also change the behavior of
     * this method.
     */
    public double calcQuoteToBondValue
    	(
    	double				inIRQuote, 
    	String				inEconValueRule, 
    	String				inEconValueArgs
        )
        {
		
		AbstractASXQuoteValueConverter l_qvcASX = getQVCForRule(inEconValueRule, inEconValueArgs);
        // ASX quotes are 100 minus the yield, so a quote of 94.50 becomes a yield of 5.50 before
        // valuation.
        double quote = 100.00-inIRQuote;
        // Despite its name, this holds the bond value computed from the yield.
        double ytm = l_qvcASX.calcYtmToBondValue(quote);   
		
        return ytm;
        }


    /**
     * Convert an ASX quote to its corresponding option value.
     *
     * <p>
     * NOTE: The behavior of this method with respect to rounding to exchange standard
     * fractional values will be effected by the current rounding mode set for the
     * given ASX Quote Value Converter.
     */
    public double calcQuoteToOptionValue
    	(
        double				inUnderlyingQuoteValue,
        double				inStrikeQuoteValue,
    	String				inEconValueRule, 
    	String				inEconValueArgs
        )
        {
        // The underlying quote is passed through as it is, without the 100-minus step used for the
        // strike.
        return getQVCForRule(inEconValueRule, inEconValueArgs).calcYtmToOptionValue(inUnderlyingQuoteValue, inStrikeQuoteValue);
        }

    /*-------------------------- VALUE -> QUOTE CALCULATIONS ----------------------*/

    /**
     * Convert an ASX bond value to its corresponding quote.
     *
     * <p>
     * NOTE: The behavior of this method with respect to rounding to exchange standard
     * fractional values will be effected by the current rounding mode set for the
     * given ASX Quote Value Converter. This method makes
     * calls into the AbstractASXQuoteValueConverter.calcBondValueToYtm(double) method
     * in the current rounding mode. Therefore, any change to the rounding mode of
     * the applicable ASXQuoteValueConverter instance will also change the behavior of
     * this method.
     *
     * @throws com.ib.jolt.math.AlgorithmFailureException
     *             If an algorithm throws an exception or fails to converge.
     */
    public double calcBondValueToQuote
    	(
		double				inBondValue,
    	String				inEconValueRule, 
    	String				inEconValueArgs
        ) throws AlgorithmFailureException
        {
        
        AbstractASXQuoteValueConverter l_qvcASX = getQVCForRule(inEconValueRule, inEconValueArgs);
        // May throw AlgorithmFailureException when the solver fails to converge; the bill
        // converter never throws.
        double ytm = l_qvcASX.calcBondValueToYtm( inBondValue );
        // Turns the solved yield back into a quote, e.g. a yield of 5.50 gives 94.50.
        return 100-ytm;
	}
        

    /**
     * Convert an ASX option value to its corresponding quote.
     *
     * <p>
     * NOTE: The behavior of this method with respect to rounding to exchange standard
     * fractional values will be effected by the current rounding mode set for the
     * given ASX Quote Value Converter.
     */
    public double calcOptionValueToQuote
    	(
        double				inOptionValue,
        double				inStrikeQuoteValue,
    	String				inEconValueRule, 
    	String				inEconValueArgs
        )
        {
        return getQVCForRule(inEconValueRule, inEconValueArgs).calcOptionValueToYtm(inOptionValue, inStrikeQuoteValue);
        }

    /*------------------------------------------------------------------------------
    ------------------------------------------------------------------------------*/

    /**
     * Return the bond value epsilon stored in the 10 year bond converter. The
     * default value is 0.0001.
     */
    public double getBondValEps() 
    	{
        // Only the 10 year converter is read; the setter keeps the two bond converters equal, so
        // either would do unless a converter is changed directly.
        return bond10YrConverter.getBondValEps();
    	}

    /**
     * Set the bond value epsilon on both bond converters.
     *
     * @param bondValEps  The epsilon value for bond value.
     */
    public void setBondValEps( double bondValEps)
    	{
        // The bill converter has no epsilons and is left untouched.
        bond10YrConverter.setBondValEps( bondValEps);
        bond3YrConverter.setBondValEps( bondValEps);
    	}

    /**
     * Return the YTM epsilon stored in the 10 year bond converter. The
     * default value is 0.0001.
     */
    public double getBondYtmEps()
    	{
        return bond10YrConverter.getYtmEps();
    	}

    /**
     * Set the YTM epsilon on both bond converters.
     *
     * @param ytmEps  The epsilon YTM.
     */
    public void setBondYtmEps( double ytmEps)
    	{
        bond10YrConverter.setYtmEps( ytmEps);
        bond3YrConverter.setYtmEps( ytmEps);
    	}

    /*------------------------------------------------------------------------------
    Converter Lookup Methods
    ------------------------------------------------------------------------------*/

    /**
     * Return the ASXQuoteValueConverter for the given product rules and arguments.
     *
     * @param   econValueRule The economic value rule that will be used to determine the converter
     * @param   econValueArgs The economic value rules args
     */
    public AbstractASXQuoteValueConverter getQVCForRule
    	(
    	String				econValueRule, 
    	String				econValueArgs
        )
        {
        ASXProductID id = parseASXProductID( econValueRule, econValueArgs);
        return getQVCByID( id);
        }

    protected AbstractASXQuoteValueConverter getQVCByID
    	(
    	ASXProductID 		id
        )
        {
        AbstractASXQuoteValueConverter converter = null;
        // A null id throws NullPointerException from the switch before any case is reached.
        switch ( id)
        	{
            case ASX_90D_BILL:
                converter = billConverter;
                break;

            case ASX_10YR_BOND:
                converter = bond10YrConverter;
                break;

            case ASX_3YR_BOND:
                converter = bond3YrConverter;
                break;

            default:
                throw new IllegalArgumentException( "No QVC for ASXProductID: " + id);
        	}

        return converter;
        }

    protected ASXProductID parseASXProductID
    	(
    	String				inEconValueRule, 
    	String				inEconValueArgs
        )
        {
        ASXProductID productID;

        // A null rule throws NullPointerException; a null args string does too for the bond rule,
        // but is ignored for the bill rule.
        if (inEconValueRule.equalsIgnoreCase(AUSSIE_90DAY_BILL))
        	{
        	productID = ASXProductID.ASX_90D_BILL;
        	}
        else if (inEconValueRule.equalsIgnoreCase(AUSSIE_BOND))
        	{
        	if(inEconValueArgs.equalsIgnoreCase(YEARS_TO_EXPIRATION_3))
        		{
        		productID = ASXProductID.ASX_3YR_BOND;
        		}
        	else if(inEconValueArgs.equalsIgnoreCase(YEARS_TO_EXPIRATION_10))
        		{
        		productID = ASXProductID.ASX_10YR_BOND;
        		}
        	else
        		{
        	    // Only the 3 and 10 year terms have converters; any other args are rejected.
        	    throw new IllegalArgumentException("Unsupported ASX econValueArgs: " + inEconValueArgs + " with econValueRule: " + inEconValueRule);
        		}	
        	}
        else
        	{
            throw new IllegalArgumentException("Unsupported ASX econValueRule: " + inEconValueRule + " with econValueArgs: " + inEconValueArgs);
        	}

        return productID;
        }

	}
