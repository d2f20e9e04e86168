/*
 * Holds a price type, a signed quantity, a unit and a flag for using the parent order price, plus
 * a transient id that equality ignores. Apart from setId, changes go through copy, opposite and
 * the with-methods, each of which builds a new instance and keeps the id. toFixDiff writes
 * tag=value fields (tags 4085 to 4088) only for the fields that differ from a given instance,
 * prefixed by the id tag 4084. parseFix starts from the receiver's own values and overrides those
 * whose tags appear in the text, so the receiver acts as the base.
 */
package belvalio;

import java.util.StringTokenizer;

import jclient.PriceType;

import jfix.FixTags;

import mivalia.DontObfuscate;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import trader.order.OrderSpec;
import trader.order.Unit;
import trader.order.UnitConverter;

import twslaunch.jutils.ArrayChecks;

public class PriceTypeQuantityUnit implements DontObfuscate, IFixTranslatable<PriceTypeQuantityUnit> {
	private static final Logger LOGGER = LogManager.getLogger(PriceTypeQuantityUnit.class);
	
	private PriceType m_priceTypeExt = PriceType.NONE;
	private final double m_quantity;
	private final Unit m_unit;
	private final boolean m_useParentOrdPrc;
	/**
	 * Transient, so it is not serialized, and equals and hashCode ignore it; setId is the only
	 * setter in the class.
	 */
	private transient int m_id;
	
	public PriceType getPriceTypeExt() {return m_priceTypeExt;}
	public double getQuantity() {return m_quantity;}
	/**
	 * Only this getter normalizes; equals, copy, toOrderSpec and the FIX methods all use the raw
	 * stored unit.
	 */
	public Unit getUnit() {return UnitConverter.normalize(m_unit);}	
	public boolean isUseParentOrdPrc() {return m_useParentOrdPrc;}
	public int getId() {return m_id;}	
	public void setId(int id) {	m_id = id;}
	
	/**
	 * The no-arg form uses id 0, while the three-argument form below uses -1.
	 */
	public PriceTypeQuantityUnit() {this(0, PriceType.NONE, 0, Unit.DEFAULT);}	
	public PriceTypeQuantityUnit(int id, PriceType priceType, double quantity, Unit unit) {this(id, priceType, quantity, unit, false);}	
	public PriceTypeQuantityUnit(PriceType priceType, double quantity, Unit unit) {this(-1, priceType, quantity, unit, false);}	
	
	public PriceTypeQuantityUnit(int id, PriceType priceType, double quantity,	Unit unit, boolean useParentOrdPrc) {
		m_priceTypeExt = priceType;
		m_quantity = quantity;
		m_unit = unit;
		m_useParentOrdPrc = useParentOrdPrc;
		m_id = id;
	} 

	public PriceTypeQuantityUnit copy() {
		return new PriceTypeQuantityUnit(m_id, getPriceTypeExt(), m_quantity, m_unit, m_useParentOrdPrc);
	}

	// swaps ASK and BID and negates the quantity
	public PriceTypeQuantityUnit opposite() {
		PriceType pt = getPriceTypeExt();
		// Only ASK and BID are swapped; any other price type, NONE included, passes through
		// unchanged.
		if (pt == PriceType.ASK) {
			pt = PriceType.BID;
		} else if (pt == PriceType.BID) {
			pt = PriceType.ASK;
		}
		
		// Multiplying 0.0 by -1 would give -0.0, which toString would print as "-0.0", so zero is
		// kept as 0.0.
		double qty = m_quantity == 0D ? 0D : -1D * m_quantity;
		return new PriceTypeQuantityUnit(m_id, pt, qty, m_unit, m_useParentOrdPrc);
	}
	
	@Override
	public boolean equals(Object obj) {
		if( !(obj instanceof	PriceTypeQuantityUnit) ) {
			return false;
		}
		
		PriceTypeQuantityUnit another = (PriceTypeQuantityUnit)obj;		
		// Price type and unit are compared by reference, and the id is left out, so two instances
		// that differ only in id are equal.
		if ( getPriceTypeExt() != another.getPriceTypeExt() ) return false;
		if ( m_quantity != another.m_quantity ) return false;
		if ( m_unit != another.m_unit ) return false;
		if ( m_useParentOrdPrc != another.m_useParentOrdPrc ) return false;
		
		return true;
	}
	
	public int hashCode() {
		// The quantity is truncated to int, so 1.2 and 1.7 hash the same; this stays consistent
		// with equals because equal quantities always give equal casts.
		int hashCode = getPriceTypeExt().hashCode() + (int)m_quantity + m_unit.hashCode();
		hashCode += m_useParentOrdPrc ? 1: 0;
		return hashCode;	
	}

	public String toString() {
		return "PriceTypeQuantityUnit [m_priceTypeExt=" + m_priceTypeExt
				+ ", m_quantity=" + m_quantity + ", m_unit=" + m_unit
				+ ", m_useParentOrdPrc=" + m_useParentOrdPrc + ", m_id=" + m_id
				+ "]";
	}

	public PriceTypeQuantityUnit withPriceType(PriceType newPriceType) {
		return new PriceTypeQuantityUnit(m_id, newPriceType, m_quantity, m_unit, m_useParentOrdPrc);
	}

	public PriceTypeQuantityUnit withQuantity(double newQuantity) {
		return new PriceTypeQuantityUnit(m_id, getPriceTypeExt(), newQuantity, m_unit, m_useParentOrdPrc);
	}

	public PriceTypeQuantityUnit withUnit(Unit newUnit) {
		return new PriceTypeQuantityUnit(m_id, getPriceTypeExt(), m_quantity, newUnit, m_useParentOrdPrc);
	}

	public OrderSpec toOrderSpec(boolean forceNovaTrade) {
		return new OrderSpec(getPriceTypeExt(), m_quantity, m_unit, forceNovaTrade, m_useParentOrdPrc);
	}
	
	@Override
	public String getDelimiter() {return FixTags.FIELD_DELIMITER;}
	@Override
	public String toFix2() {LOGGER.warn("PriceTypeQuantityUnit toFix() regular method should not be called"); return null;}

	public String toFixDiff(PriceTypeQuantityUnit specifiedCond) {
		StringBuilder sb = new StringBuilder();
		// For each field, this instance's value and the compared instance's value go to the append
		// helpers under one tag.
		appendDiff(sb, 4085, m_quantity, specifiedCond.getQuantity());
		appendDiff(sb, 4086, m_unit.getCode(), specifiedCond.m_unit.getCode());
		appendBooleanDiff(sb, 4087, m_useParentOrdPrc, specifiedCond.isUseParentOrdPrc());
		appendDiff(sb, 4088, getPriceTypeExt().ordinal(), specifiedCond.getPriceTypeExt().ordinal());
		// The id tag is added only when at least one field differs, so equal field values give an
		// empty string.
		if (sb.length() > 0) {
			StringBuilder result = new StringBuilder();
			appendTag(result, 4084, m_id);			
			result.append(sb.toString());
			return result.toString();
		}
		return sb.toString();
	}
	
	@Override
	public PriceTypeQuantityUnit parseFix(String presentation) {
		// These start as the receiver's values, so any field whose tag is missing from the text
		// keeps its current value.
		int id = m_id;
		double quantity = m_quantity;
		String unitStr = m_unit.getCode();
		int priceTypeInd = m_priceTypeExt.ordinal();
		boolean useParentOrdPrc = m_useParentOrdPrc;
		StringTokenizer st = new StringTokenizer(presentation, getDelimiter());
		while (st.hasMoreElements()) {
			String token = st.nextToken();
			String[] idAndValue = token.split("=");
			// A token needs exactly one '=' and a non-empty value: "4085=" splits to one element
			// and "a=b=c" to three, and both are skipped. A non-numeric tag still throws
			// NumberFormatException from parseInt.
			if (ArrayChecks.isEmpty(idAndValue)) {
				continue;
			}			
			if(idAndValue.length != 2) {
				continue;
			}
			int diffId = Integer.parseInt(idAndValue[0]);
			String diffValue = idAndValue[1];
			switch (diffId) {
			case 4084: id = parseIntValue(diffValue); break;
			case 4085: quantity = parseDoubleValue(diffValue); break;
			case 4086: unitStr = diffValue; break;
			case 4087: useParentOrdPrc = parseBooleanValue(diffValue); break;
			case 4088: priceTypeInd = parseIntValue(diffValue); break;
			// Unknown tags are logged and skipped, so parsing goes on with the remaining tokens.
			default: LOGGER.warn("Unexpected tag " + diffId + " when trying to parse OdPrimaryOrder"); break;
			}
		}
		
		// Price type and unit are rebuilt from the ordinal and the code, which are the forms that
		// toFixDiff writes.
		final PriceType priceType = PriceType.valueOf(priceTypeInd);
		return new PriceTypeQuantityUnit(id, priceType, quantity, Unit.fromCode(unitStr), useParentOrdPrc);
	}	
	
}
