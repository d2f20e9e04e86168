package com.ib.jolt.ref.dividend;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.RateCurve;
import com.ib.jolt.ref.time.ExpirySchedule;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.ref.time.KeyValue;
import com.ib.jolt.util.JoltParseException;
import com.ib.jolt.util.log.LogWriter;

import java.text.ParseException;
import java.util.Iterator;

import jutils.AppUtils;

/**
 * Represents a mapping of expiry to dividend amount.
 */
public class DividendSchedule extends ExpirySchedule<DividendAmount> {
	
	public static final String TAX_ADJ_RATIO_KEY = "taxAdjRatio";

	/**
	 * Null Schedule. Pays zero cash dividends.
	 */
	public static final DividendSchedule NONE = new DividendSchedule(new ContractID(0),1.); 
	
	/**
	 * This is never NaN, because the setter maps NaN to 1.
	 */
	private double taxAdjRatio;
	private final ContractID contractId;	
	private static String[] si;

	static { setStrings(new String[5]); } 

	public DividendSchedule(ContractID contractId) {
		this(contractId,1.);
	}


	public DividendSchedule(ContractID contractId, double taxAdjRatio) {
		this.contractId = contractId;
		setTaxAdjRatio(taxAdjRatio);
	}

	public double getTaxAdjRatio() {
		return this.taxAdjRatio;
	}

	public void setTaxAdjRatio(double taxAdjRatio) {
		// NaN falls back to a ratio of 1, so a missing ratio leaves amounts unscaled.
		this.taxAdjRatio = Double.isNaN(taxAdjRatio) ? 1. : taxAdjRatio;;
	}	


	public void addPayment(DividendPayment p) {
		super.addPayment(p);
	}

	/**
	 * Computes the present value (PV) of this dividend schedule. Computes sum of discounted future dividends
	 * between the dates specified. 
	 * @param start Start expiry
	 * @param end End expiry
	 * @param rate Fixed interest rate
	 */
	@Deprecated
	public double presentValueCompat(Expiry start, Expiry end, double rate) {
		return presentValue( start, end, rate, false);
	}

	public double presentValue(Expiry start, Expiry end, double rate, boolean isTaxAdjusted) {		
		double amount = 0.;
		// This assumes keys() is in ascending expiry order. The break stops at the first expiry
		// after end.
		for (Expiry e: keys() ) {
			DividendAmount v =  get(e);
			// An expiry counts only if it is on a day after start and not after end, so the window
			// is (start, end].
			if ( DividendPayment.isExpiryAfterBoth(e, start.cal(), end.cal())) {
				amount += discount(start,amountFor(isTaxAdjusted,v),e,rate);
			}
			else if ( e.after(end) ) 
				break;
		}
		return amount;
	}
	
	public double presentValueByRate(Expiry start, Expiry end, RateCurve rate, boolean isTaxAdjusted) {		
		double amount = 0.;
		
		for (Expiry e: keys() ) {
			DividendAmount v =  get(e);
			double years = Expiry.getYearsTillExpiryWithIntegerDays(start, e);
			// Each dividend is discounted at the curve rate for its own tenor from start.
			double fixedInterestRate = rate.getRate(years);		
			if ( DividendPayment.isExpiryAfterBoth(e, start.cal(), end.cal())) {
				amount += discount(start,amountFor(isTaxAdjusted,v),e,fixedInterestRate );
			}
			else if ( e.after(end) ) 
				break;
		}
		return amount;
	}

	public double discount(Expiry start, double payment, Expiry d, double rate) {
		double years = Expiry.getYearsTillExpiryWithIntegerDays(start,d);
		// Continuous discounting: for example, a rate of 0.05 over 0.5 years gives a factor of
		// exp(-0.025), about 0.9753.
		double expFactor = Math.exp(-rate * years);
		return payment *  expFactor;
	}
	
	public double discountWithGrowth(Expiry today, double payment, Expiry payDate, double rate, Expiry tradingExpiry, double growthRate) { 
		double pv = discount(today, payment, payDate, rate);
		double futureValueExp = Math.exp(growthRate * Expiry.getYearsTillExpiryWithIntegerDays(today, tradingExpiry));
		return pv * futureValueExp; 
	}

	@Deprecated
	public double discountedValue( Expiry start, Expiry end, RateCurve rate) {

		return discountedValue(start,end,rate,false);

	}

	/**
	 * Present value of the dividends between start and end, grown forward to end
	 * at the curve's rate for that period.
	 */
	public double discountedValue(Expiry start, Expiry end, RateCurve rate, boolean isTaxAdjusted) {
		// The curve rate for the full start-to-end tenor compounds the PV forward to end.
		double forwardInterestRate = rate.getRate(Expiry.getYearsTillExpiryWithIntegerDays(start,end));
		double years = Expiry.getYearsTillExpiryWithIntegerDays(start,end);
		return presentValueByRate(start, end, rate, isTaxAdjusted) * Math.exp( forwardInterestRate * years);
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();
		sb.append( contractId).append( "DividendSchedule");
		if (taxAdjRatio != 1.0) 
			sb.append("(taxAdj=").append(taxAdjRatio).append(")");
		sb.append("[");
		Iterator<?> dividendIter = entries().iterator();
		while(dividendIter.hasNext()) {
			KeyValue<?,?> m = (KeyValue<?,?>) dividendIter.next();
			Expiry key = (Expiry) m.getKey();
			DividendAmount v = (DividendAmount) m.getValue();
			// A null pay date prints as "unknown".
			sb.append(v.getAmount() + "|x:" + key.toYYYYMMDD() + "|p:" + (v.getExpiry()==null?"unknown":v.getExpiry().toYYYYMMDD()));
			sb.append(", ");
		}
		sb.append("]");

		String ret =  sb.toString();
		// While a marker is set, each toString call replaces the static string array.
		if( AppUtils.getMarker()!=null) {
			setStrings(new String[2]);
		}
		return ret;
	}

	public ContractID getContractId() {
		return contractId;
	}

	@Override
	public Object clone() {
		try {
			return super.clone(); 
		} catch (CloneNotSupportedException e) { 
			LogWriter.Debug(this,"Cannot clone");
			return null;
		}
	}

	public String serialize() {
		StringBuilder sb = new StringBuilder();
		sb.append( contractId).append(",");
		// This field comes from isTaxAdjusted(), so parse can rebuild the same subclass.
		sb.append( isTaxAdjusted()).append(",");	// tax-adjusted flag
		// A ratio of exactly 1 is left out, and parse then defaults it back to 1.
		if (taxAdjRatio != 1.0) 
			sb.append(TAX_ADJ_RATIO_KEY).append("=").append(taxAdjRatio).append(",");

		Iterator<?> dividendIter = entries().iterator();
		while(dividendIter.hasNext()) {
			KeyValue<?,?> m = (KeyValue<?,?>) dividendIter.next();
			Expiry key = (Expiry) m.getKey();
			DividendAmount v = (DividendAmount) m.getValue();
			// Each field reads "amount[&paydate]@expiry". A trailing comma follows each field,
			// which split drops.
			sb.append(v.toString() + "@" + key.serialize() + ",");
		}

		String ret =  sb.toString();

		return ret;
	}

	/**
	 * Parses serialized dividend schedule. Format is CSV defined by serialize method. The first field is the {@link ContractID}.
	 * The second field is whether it is tax adjusted. An optional taxAdjRatio=value field may follow. It is followed by 0-N
	 * dividend payments, each an amount, '@' and expiry.
	 *
	 * @param input CSV text produced by {@link #serialize()}
	 * @throws ParseException if unable to parse date format or dividend amount.
	 * @see #serialize()
	 */
	static public DividendSchedule parse(String input) throws ParseException {
		if (input == null){
			return null;
		}
		try {
			String[] fields = input.split(",");
			// Fields 0 and 1 are required. If either is missing, the index error is wrapped as a
			// JoltParseException.
			ContractID contractId = ContractID.valueOf(fields[0]);
			boolean isTaxAdjusted = Boolean.valueOf(fields[1]).booleanValue();
			int index = 2;
			double taxAdjRatio = 1.;
			// The ratio field is optional and may only appear third, straight after the
			// tax-adjusted flag.
			if (fields.length > index && fields[index].startsWith(TAX_ADJ_RATIO_KEY)) {
				taxAdjRatio = Double.valueOf(fields[index].split("=")[1]);
				index++;
			}
			DividendSchedule schedule = isTaxAdjusted ? new TaxAdjustedDividendSchedule(contractId, taxAdjRatio) : new DividendSchedule(contractId, taxAdjRatio);
			for (int i = index; i < fields.length; i++) {
				String[] payment = fields[i].split("@");
				DividendAmount amount = DividendAmount.parse(payment[0]);
				Expiry expiry = new Expiry(payment[1], null);
				schedule.addPayment(new DividendPayment(expiry, amount));
			}
			return schedule;
		} catch (ParseException e) {
			throw e;
		} catch (Exception e) {
			throw new JoltParseException(e, input);
		}
	}

	/**
	 * Whether this schedule applies tax adjusted dividend amounts.
	 */
	public boolean isTaxAdjusted() {
		return false;
	}

	@Override
	public int hashCode() {
		// Only the contract id affects the hash, so schedules for the same contract hash alike
		// whatever their payments.
		return this.contractId.hashCode();
	}

	protected double amountFor(boolean isTaxedSlashDRAdjusted, DividendAmount tx) {
		// Scaling applies only when the caller asks for it. The schedule type alone does not scale
		// amounts.
		return isTaxedSlashDRAdjusted ? tx.scale(getTaxAdjRatio()) : tx.getAmount();
	}

	public static void setStrings(String[] si2) {
		si = si2;
	}

	public static String[] getStrings() {
		return si;
	}
}
