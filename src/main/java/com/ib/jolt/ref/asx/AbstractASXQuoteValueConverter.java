package com.ib.jolt.ref.asx;

import com.ib.jolt.math.AlgorithmFailureException;
import com.ib.jolt.math.rootsolve.RootSolver;
import com.ib.jolt.math.rootsolve.RootSolverFactory;
import com.ib.jolt.math.rootsolve.StopCriteria;
import com.ib.jolt.util.DontObfuscate;

import jutils.AppUtils;

/**
 * This is the base class for conversions from ASX quote values to other classes of
 * values and vice versa. Concrete subclasses implement the calculations for a given
 * type of ASX bond or bill.
 *
 * <p>
 * A Jolt ASX quote value converter is able to perform the following general calculations:
 * <ul>
 * <li>Quote Value &lt;-&gt; Bond Value</li>
 * <li>Quote Value &lt;-&gt; Option Value</li>
 * </ul>
 * <p/>
 * In addition, certain Greeks calculations (ASXDV01, Delta, Gamma) are also
 * supported at the converter level.
 *
 * <p>
 * Embedded rounding capabilities for a given ASX quote value converter are determined
 * by a rounding mode for that converter and its internal calculations. By default,
 * an instantiation of this abstract converter, and any of its concrete subclasses will
 * have a rounding mode of "strict rounding" set. Strict rounding indicates that the
 * converter rounds internal (derived) values and the sub-calculations to the
 * exchange standard decimal places.
 *
 * <p>
 * When strict rounding is "off", then all derived values and internal calculations
 * are not explicitly rounded.
 *
 * <p>
 * The rounding mode of a quote value converter can be modified at any time during
 * the converter's lifetime by using the enableStrictRounding() and disableStrictRounding()
 * methods. One can also query with isStrictRounding() to determine if strict rounding
 * is set for the converter.
 *
 * <p>
 * The following methods can be used to query null values:</p>
 *
 * <ul>
 * <li>{@link #isNullContractValue(double)}</li>
 * <li>{@link #isNullQuote(double)}</li>
 * <li>{@link #isNullYTM(double)}
 * </ul>
 *
 * <p>
 * The null value constants are:
 * <ul>
 * <li>{@link #NULL_YTM}</li>
 * <li>{@link #NULL_CONTRACT_VALUE}</li>
 * </ul>
 *
 * <p>
 * This class is not intended to be instantiated. Calculations are only made available
 * to clients through the public methods of concrete subclasses.
 */
@DontObfuscate
public abstract class AbstractASXQuoteValueConverter
	{
    /*------------------------------------------------------------------------------
    Class Constants
    ------------------------------------------------------------------------------*/

    public static final double NUM_DAYS_PER_YEAR				= 365.0;
    /**
     * NaN marks an absent value; test it with the isNull methods, since NaN never equals itself.
     */
    public static final double NULL_YTM							= Double.NaN;
    public static final double NULL_CONTRACT_VALUE				= Double.NaN;

    /**
     * Scale factors for rounding to 2, 4 and 8 decimal places.
     */
    static final double TEN_POW2								= 100.0;
    static final double TEN_POW4								= 10000.0;
    static final double TEN_POW8								= 100000000.0;

    /*------------------------------------------------------------------------------
    Private Fields
    ------------------------------------------------------------------------------*/

    private boolean				roundStrictly		= true;
    
				private static int[] guard = null;

	static
	{
		if (getGuard() != null) setGuard(new int[1]);
	}
    
    /*------------------------------------------------------------------------------
    Object Methods
    ------------------------------------------------------------------------------*/

    /**
     * Convert a bond value into its corresponding YTM.
     *
     * <p>
     * NOTE: The behavior of this method with respect to rounding to exchange standard
     * fractional values will be effected by the current rounding mode set for the
     * given ASX Quote Value Converter.
     *
     * @throws com.ib.jolt.math.AlgorithmFailureException
     *             If an algorithm throws an exception or fails to converge.
     */
    public abstract double calcBondValueToYtm
    	(
    	double				inBondValue
        ) throws AlgorithmFailureException;

    /**
     * Convert a YTM into its corresponding Bond value.
     *
     * <p>
     * NOTE: The behavior of this method with respect to rounding to exchange standard
     * fractional values will be effected by the current rounding mode set for the
     * given ASX Quote Value Converter.
     */
    public abstract double calcYtmToBondValue
    	(
    	double				inYtm
        );

    /**
     * Convert a {@link #calcYtmToBondValue(double) YTM} value into an option value.
     *
     * @param   inUnderlyingQuoteValue The underlying instrument's quote value.
     * @param   inStrikeQuoteValue The strike quote value of the option, expressed
     *                               as an ASX quote.
     *
     * <p>
     * NOTE: The behavior of this method with respect to rounding to exchange standard
     * fractional values will be effected by the current rounding mode set for the
     * given ASX Quote Value Converter.
     */
    public abstract double calcYtmToOptionValue
    	(
    	double				inUnderlyingQuoteValue,
        double				inStrikeQuoteValue
        );

    /**
     * Convert an option value into a {@link #calcBondValueToYtm(double) YTM} by
     * dividing it by the ASX DV01 at the strike.
     *
     * @param   inOptionValue The option value.
     * @param   inStrikeQuoteValue The strike quote value of the option, expressed
     *                               as an ASX quote.
     *
     * <p>
     * NOTE: The behavior of this method with respect to rounding to exchange standard
     * fractional values will be effected by the current rounding mode set for the
     * given ASX Quote Value Converter.
     */
    public double calcOptionValueToYtm
    	(
    	double				inOptionValue,
        double				inStrikeQuoteValue
        )
        {
		// Solve for implied YTM 
		double quote 	= 100.00-inStrikeQuoteValue;
		double dv01 	= calcASXDV01(quote);		
		// Option value per DV01, scaled by 0.01; a DV01 of zero gives infinity or NaN.
		double ytm		= 0.01 * (inOptionValue/dv01);
        
        return ytm;
        }

    /*-------------------------------- Greeks --------------------------------------*/

    /**
     * Calculate a asx-style DV01 from the given YTM. The asx DV01 is given by the
     * following equation:
     *
     * <pre>
     *                                             YTM
     * ASXDV01 &lt;- [ V(inYTM) - V(inYTM + One Basis Point) ]
     *
     * Where:
     *
     *      V(x) &lt;- AbstractASXQuoteValueConverter.calcYtmToBondValue(x)
     * </pre>
     *
     * @param   inYtm The yield-to-maturity of the underlying instrument
     *
     * @return The asx-style DV01 defined for this underlying instrument's YTM.
     */
    public double calcASXDV01
    	(
    	double				inYtm
        )
        {
		// One basis point is 0.01 in yield units, because yields here are in percent (5.50 means
		// 5.5%).
		double dv01Quote = calcYtmToBondValue(inYtm) - calcYtmToBondValue(inYtm + 0.01);	

		return dv01Quote;
        }

    /**
     * Calculate the ASX delta at the given input YTM as
     * <pre>
     *   -(V[y+0.5 bps] - V[y-0.5 bps]) / 0.01
     * </pre>
     * where V is {@link #calcYtmToBondValue(double)}.
     *
     * @param   inYtm The yield-to-maturity of the underlying instrument
     *
     * @return The asx-style delta defined for this YTM value.
     */
    public double calcASXDelta
    	(
    	double				inYtm
        )
        {
		// vUp is the value half a basis point below the yield, so it is the higher value; vDown is
		// half a basis point above.
		double vUp		= calcYtmToBondValue(inYtm-0.005);	
		double vDown	= calcYtmToBondValue(inYtm+0.005);
		double dv01Delta = -(vDown-vUp)/0.01; // Negated since bond values fall as yields rise

		return dv01Delta;
        }

    /**
     * Calculate the ASX gamma at the given input YTM as
     * <pre>
     *   10000 * (V[y-1 bps] + V[y+1 bps] - 2*V[y])
     * </pre>
     * where V is {@link #calcYtmToBondValue(double)}.
     *
     * @param   inYtm The yield-to-maturity of the underlying instrument
     *
     * @return The asx-style gamma defined for this YTM value.
     */
    public double calcASXGamma
    	(
    	double				inYtm
        )
        {
				double vUp		= calcYtmToBondValue(inYtm-0.01);
				double v0		= calcYtmToBondValue(inYtm);
				double vDown	= calcYtmToBondValue(inYtm+0.01);
				// Central second difference over one basis point steps; 10000 is 1/(0.01 squared).
				double dv01Gamma		= 10000*(vUp+vDown-2*v0);

				return dv01Gamma;
        }

    /**
     * Solve for the implied YTM of the underlying instrument.
     *
     * @param   inContractValue The bond value for which we want to compute a YTM.
     * @param   inYtmEps The YTM epsilon used as the rootsolver's stop criteria.
     * @param   inBondValEps The bond value epsilon used as the rootsolver's stop criteria.
     * @param   inMaxIters The maximum number of iterations to be used by the
     *                      solving algorithm.
     * @param   inBoundLow The low boundary value used by the algorithm.
     * @param   inBoundHigh The high boundary value used by the algorithm.
     *
     * @throws com.ib.jolt.math.AlgorithmFailureException
     *             If an algorithm throws an exception or fails to converge.
     */
    public double solveImpliedYtm
    	(
    	double				inContractValue,
        double				inYtmEps,
        double				inBondValEps,
        int					inMaxIters,
        double				inBoundLow,
        double				inBoundHigh
        ) throws AlgorithmFailureException
        {
        double impliedYTM;

				BondValueFunction function = null;
				RootSolver root 									= null;
				StopCriteria criteria 									= null;
				RootSolverFactory factory								= null;

				// The function wraps this converter, so the solver sees whatever rounding mode is
				// set while it runs.
				function		= new BondValueFunction( this, inContractValue );

				// The max iteration count and the YTM epsilon are each passed twice, filling two
				// separate criteria slots.
				criteria = new StopCriteria(
						inYtmEps,
						inBondValEps,
						inMaxIters,
						inMaxIters,
						inYtmEps );

				factory = new RootSolverFactory(function, inBoundLow, inBoundHigh, criteria);

				root = factory.createSolver();
				try {
					impliedYTM 			= root.solve();

					if (AppUtils.getState() != null) setGuard(new int[2]);
				} catch (AlgorithmFailureException throwable) {
					throw passThroughFailure(throwable);
				}

        return impliedYTM;
        }

    /**
     * Convenience method that wraps the 6-arg solveImpliedYtm(double,double,double,int,double,double)
     * method. The difference here is that both bounds are fixed at 5.0.
     *
     * @param   inContractValue The bond value for which we want to compute a YTM.
     * @param   inYtmEps The YTM epsilon used as the rootsolver's stop criteria.
     * @param   inBondValEps The bond value epsilon used as the rootsolver's stop criteria.
     * @param   inMaxIters The maximum number of iterations to be used by the
     *                      solving algorithm.
     *
     * @throws com.ib.jolt.math.AlgorithmFailureException
     *             If an algorithm throws an exception or fails to converge.
     *
     * @see #solveImpliedYtm(double, double, double, int, double, double)
     */
    public double solveImpliedYtm
    	(
    	double				inContractValue,
        double				inYtmEps,
        double				inBondValEps,
        int					inMaxIters
        ) throws AlgorithmFailureException
        {
        double boundLow = 5.0;
        // Both bounds are 5.0, so the search starts from a single point and relies on the
        // factory's solver to bracket or step from it.
        double boundHigh = 5.0;

        double impliedYTM = solveImpliedYtm(
            inContractValue,
            inYtmEps,
            inBondValEps,
            inMaxIters,
            boundLow,
            boundHigh );

        return impliedYTM;
        }

    /**
     * Convenience method that wraps the 4-arg solveImpliedYtm(double,double,double,int)
     * method using epsilons of 0.0001 and at most 100 iterations.
     *
     * @throws com.ib.jolt.math.AlgorithmFailureException
     *             If an algorithm throws an exception or fails to converge.
     *
     * @see #solveImpliedYtm(double, double, double, int)
     * @see #solveImpliedYtm(double, double, double, int, double, double)
     */
    public double solveImpliedYtm
    	(
    	double				inContractValue
        ) throws AlgorithmFailureException
        {
        double ytmEPS = 0.0001;
        double valEPS = 0.0001;
        int maxIters = 100;

        double impliedYTM = solveImpliedYtm(
            inContractValue,
            ytmEPS,
            valEPS,
            maxIters );

        return impliedYTM;
        }

    /*------------------------------------------------------------------------------
    Rounding Configuration Methods
    ------------------------------------------------------------------------------*/

    /**
     * Query whether this quote value converter is in "strict rounding" mode or not.
     * {@code true} is returned if strict rounding is currently set for this converter
     * instance.
     */
    public boolean isStrictRounding()
        {
        return roundStrictly;
        }

    /**
     * Enable strict rounding behavior for this quote value converter. The rules
     * for this mode are determined by how the concrete subclass of this abstract
     * base class implements strict rounding.
     */
    public void enableStrictRounding()
        {
        roundStrictly = true;
        }

    /**
     * Disable strict rounding behavior for this quote value converter. The rules
     * for this mode are determined by how the concrete subclass of this abstract
     * base class implements the non-strict or lenient rounding case.
     */
    public void disableStrictRounding()
        {
        roundStrictly = false;
        }

    /*--------------------------------------------------------------------------------
     Null value checks
     --------------------------------------------------------------------------------*/

    /**
     * Convenience method for doing checks on a {@link #NULL_YTM} YTM value.
     *
     * <p>
     * IMPORTANT NOTE: The use of the == operator with null values is strongly
     * discouraged. The implementation of this method relies on semantics of JVM
     * behavior for the Double.NaN value.
     */
    public static boolean isNullYTM
    	(
    	double				inYtm
        )
        {
        return Double.isNaN( inYtm );
        }

    /**
     * Convenience method for doing checks on a null quote value.
     *
     * <p>
     * IMPORTANT NOTE: The use of the == operator with null values is strongly
     * discouraged. The implementation of this method relies on semantics of JVM
     * behavior for the Double.NaN value.
     */
    public static boolean isNullQuote
    	(
    	double				inQuote
        )
        {
        return Double.isNaN( inQuote );
        }

    /**
     * Convenience method for doing checks on a {@link #NULL_CONTRACT_VALUE}
     * bond contract value or option contract value.
     *
     * <p>
     * IMPORTANT NOTE: The use of the == operator with null values is strongly
     * discouraged. The implementation of this method relies on semantics of JVM
     * behavior for the Double.NaN value.
     */
    public static boolean isNullContractValue
    	(
    	double				inContractValue
        )
        {
        return Double.isNaN( inContractValue );
        }

    /*------------------------------------------------------------------------------
    Package and Private Methods
    ------------------------------------------------------------------------------*/

    /**
     * Round the given value to 2 decimal places: the floor of [x*100+0.5],
     * divided by 100.
     *
     * @param   x The value to be rounded
     *
     * @return The rounded value.
     */
    static double roundToDecimalPlaces2
    	(
    	double				x
        )
        {
        return doRoundToDecimalPlaces( x, TEN_POW2 );
        }

    /**
     * Round the given value to 4 decimal places: the floor of [x*10000+0.5],
     * divided by 10000.
     *
     * @param   x The value to be rounded
     *
     * @return The rounded value.
     */
    static double roundToDecimalPlaces4
    	(
    	double				x
        )
        {
        return doRoundToDecimalPlaces( x, TEN_POW4 );
        }

    /**
     * Round the given value to 8 decimal places: the floor of [x*100000000+0.5],
     * divided by 100000000.
     *
     * @param   x The value to be rounded
     *
     * @return The rounded value.
     */
    static double roundToDecimalPlaces8
    	(
    	double				x
        )
        {
        return doRoundToDecimalPlaces( x, TEN_POW8 );
        }

    private static double doRoundToDecimalPlaces
    	(
    	double				x,
        double				tenPowerN
        )
        {
        // Rounds half up, so negative halves go toward positive infinity: -0.125 at 2 places gives
        // -0.12. Binary representation can shift exact halves such as 1.005.
        double round = Math.floor( x*tenPowerN + 0.5 ) / tenPowerN;

        return round;
        }

	public static void setGuard(int[] results)
	{
		guard = results;
	}
	public static int[] getGuard()
	{
		return guard;
	}
	private static AlgorithmFailureException passThroughFailure( AlgorithmFailureException inThrowable )
	{
		return inThrowable;
	}
	}
