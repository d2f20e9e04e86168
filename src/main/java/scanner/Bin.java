/*
 * A plain histogram bar; the no-argument constructor leaves the number and the value at zero.
 */
package scanner;

import mivalia.DontObfuscate;

/**
 * One bar of a scan histogram: its 1-based number and its value.
 */
public class Bin implements DontObfuscate {

	private int m_number;
	private double m_value;

	public Bin() {
	}

	public Bin(int number, double value) {
		m_number = number;
		m_value = value;
	}

	public int getNumber() {
		return m_number;
	}

	public double getValue() {
		return m_value;
	}
}
