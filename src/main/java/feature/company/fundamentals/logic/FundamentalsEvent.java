/*
 * Event that FundamentalsModel sends to its listeners, telling which kind of change happened.
 */
package feature.company.fundamentals.logic;

/**
 * A change of the fundamentals model that its views react to.
 */
public class FundamentalsEvent extends veldaren.wintab.WintabViewEvent {

	public enum Type {
		LIMITS_INITIALIZED, POSITIONS_UPDATED, ALL_CONFIG_UPDATED, PRICE_DATA_UPDATED, DATA_ZERO, BACKGROUND_COLOR_UPDATED
	}

	private final Type m_type;

	public FundamentalsEvent(Type type) {
		// The view event takes the constant's name, so a LIMITS_INITIALIZED event is named
		// "LIMITS_INITIALIZED".
		super(type.name());
		m_type = type;
	}

	public Type getType() {
		return m_type;
	}
}
