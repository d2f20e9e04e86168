/*
 * Immutable key holding one bin value. Keys sort by that value through Double.compare, and
 * toString gives the plain double text, e.g. 2.0 becomes "2.0".
 */
package com.ib.chart.histogram;

/**
 * Row key of the histogram dataset that carries the bin value shown under a bar; each bin has its
 * own, equal only to itself, even where two bins start at the same value.
 */
public class CategoryKey implements Comparable<CategoryKey> {

	private final double m_value;

	public CategoryKey(double value) {
		m_value = value;
	}

	public double getValue() {
		return m_value;
	}

	@Override
	public int compareTo(CategoryKey other) {
		return Double.compare(m_value, other.m_value);
	}

	@Override
	public String toString() {
		return String.valueOf(m_value);
	}
}
