/*
 * Maps each transfer input to a fixed int code for settings. serializedCode writes the code, and
 * fromSerializedCode reads it back by a linear search over the values. A code it does not know
 * falls back to QUANTITY.
 */
package jcolumn.portfolio;

/**
 * What the transfer column of a rebalance takes as the amount to move: a quantity, a percentage
 * or a cash amount; settings keep it by its code.
 */
public enum TransferInputColumn$SupportedInput {
	/**
	 * The codes are stored, so changing one would misread settings already saved.
	 */
	QUANTITY(0),
	PERCENTAGE(1),
	AMOUNT(2);

	private final int m_code;

	TransferInputColumn$SupportedInput(int code) {
		m_code = code;
	}

	public static TransferInputColumn$SupportedInput defaultInput() {
		return QUANTITY;
	}

	public int serializedCode() {
		return m_code;
	}

	/** The input of a stored code; an unknown code gives the default input. */
	public static TransferInputColumn$SupportedInput fromSerializedCode(int code) {
		for (TransferInputColumn$SupportedInput input : values()) {
			if (input.m_code == code) {
				return input;
			}
		}
		return defaultInput();
	}
}
