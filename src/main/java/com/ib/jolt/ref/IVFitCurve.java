/*
 * Pairs a parsed implied-volatility fit with its fit type, underlying contract id, underlying
 * price and expiry. FitType maps a record's integer code to a constant. Because each constant
 * knows how many coefficients its kind of fit has, it reads the rest of the record from a token
 * iterator into an IvCurveFit.
 */
package com.ib.jolt.ref;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.DontObfuscate;

import java.util.Iterator;

/** An implied-volatility fit of one expiry, with the kind of fit it came from. */
@DontObfuscate
public final class IVFitCurve {
	/** Kind of fit; its code is the first field of a fit record, followed by minK, maxK and its coefficients. */
	public enum FitType {
		/**
		 * The second argument is the number of polynomial coefficients parse reads: Flat reads one
		 * constant, Cubic reads four and Unknown reads none.
		 */
		Unknown(-1, 0), Flat(0, 1), Linear(1, 2), Quadratic(2, 3), Cubic(3, 4);

		private final int code;
		private final int coefficientCount;

		private FitType(int code, int coefficientCount) {
			this.code = code;
			this.coefficientCount = coefficientCount;
		}

		public int getCode() {
			return code;
		}

		/**
		 * A linear scan over the constants; any code with no match, such as 7, decodes to Unknown
		 * rather than failing.
		 */
		public static FitType decode(int code) {
			for (FitType t : values()) {
				if (t.code == code) return t;
			}
			return Unknown;
		}

		/** Null when minK or maxK is "None"; a short or malformed record throws. */
		public IvCurveFit parse(Iterator<String> tokens) {
			String minK = tokens.next().trim();
			String maxK = tokens.next().trim();
			// All coefficient tokens are consumed before the None check, so the iterator always
			// ends past this record even when null is returned. For example, a Linear record None,
			// None, a, b uses up four tokens.
			double[] coefficients = new double[coefficientCount];
			for (int i = 0; i < coefficientCount; i++) {
				coefficients[i] = Double.parseDouble(tokens.next().trim());
			}
			if ("None".equals(minK) || "None".equals(maxK)) return null;
			return new IvCurveFit(Double.parseDouble(minK), Double.parseDouble(maxK), coefficients);
		}
	}

	private final FitType fitType;
	private final ContractID conid;
	/**
	 * A boxed Double, so callers must allow for null.
	 */
	private final Double underlyingPrice;
	private final IvCurveFit fit;
	private final Expiry expiry;

	public IVFitCurve(FitType fitType, ContractID conid, Double underlyingPrice, IvCurveFit fit, Expiry expiry) {
		this.fitType = fitType;
		this.conid = conid;
		this.underlyingPrice = underlyingPrice;
		this.fit = fit;
		this.expiry = expiry;
	}

	public FitType getFitType() {
		return fitType;
	}

	public ContractID getConid() {
		return conid;
	}

	public Double getUnderlyingPrice() {
		return underlyingPrice;
	}

	public IvCurveFit getFit() {
		return fit;
	}

	public Expiry getExpiry() {
		return expiry;
	}

	@Override
	public String toString() {
		return fitType + "[" + fit.getMinK() + ".." + fit.getMaxK() + "] " + expiry;
	}
}
