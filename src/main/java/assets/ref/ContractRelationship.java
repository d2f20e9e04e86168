/*
 * Immutable link from one contract to another, fixed in the constructor.
 */
package assets.ref;

import com.ib.jolt.ref.contract.ContractID;

/**
 * A relation of one contract to another: the other contract varies with its price or
 * statistically, by the multiplier.
 */
public class ContractRelationship {

	public enum RelationType {
		PriceVariate, StatisticalVariate, Unknown
	}

	private final RelationType m_type;
	private final ContractID m_from;
	private final ContractID m_to;
	private final double m_multiplier;

	public ContractRelationship(RelationType type, ContractID from, ContractID to, double multiplier) {
		m_type = type;
		m_from = from;
		m_to = to;
		m_multiplier = multiplier;
	}

	public RelationType getType() {
		return m_type;
	}

	public ContractID getFrom() {
		return m_from;
	}

	public ContractID getTo() {
		return m_to;
	}

	/** NaN when the relation carries no multiplier. */
	public double getMultiplier() {
		return m_multiplier;
	}

	@Override
	public String toString() {
		// Prints, for example, PriceVariate, the from id, an arrow, the to id and x2.0 for a
		// multiplier of 2; a missing multiplier prints as xNaN.
		return m_type + " " + m_from + " -> " + m_to + " x" + m_multiplier;
	}
}
