/*
 * Holds a histogram answer through getters only. The id ties it to its request, and the minimum
 * and maximum let a reader compute each bin's lower bound from its number.
 */
package scanner.histogram;

import mivalia.DontObfuscate;

import scanner.Histogram;

/**
 * The server's answer to a histogram request: how the values of one scan field spread between
 * their minimum and maximum.
 */
public class ScanHistogramResponse implements DontObfuscate {

	private String m_id;
	private double m_minValue;
	private double m_maxValue;
	private Histogram m_histogram;

	public String getId() {
		return m_id;
	}

	public double getMinValue() {
		return m_minValue;
	}

	public double getMaxValue() {
		return m_maxValue;
	}

	public Histogram getHistogram() {
		return m_histogram;
	}
}
