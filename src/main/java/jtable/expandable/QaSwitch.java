/*
 * Holds one static flag that starts on; isActive reads it.
 */
package jtable.expandable;

/** The switch of the alternating row shading of the trading tables. */
public class QaSwitch {

	private static boolean s_active = true;

	public static boolean isActive() {
		return s_active;
	}
}
