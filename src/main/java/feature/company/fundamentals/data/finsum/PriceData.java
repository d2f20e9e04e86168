/*
 * Collects price points in the order they are added and updates the highest and lowest close as
 * each one arrives.
 */
package feature.company.fundamentals.data.finsum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The price history of the financial summary's stock price entry, in ascending time order, with
 * the highest and lowest close.
 */
public class PriceData {

	private final List<PricePoint> m_points = new ArrayList<>();
	private double m_high = Double.NaN;
	private double m_low = Double.NaN;

	public void add(PricePoint point) {
		m_points.add(point);
		// Both bounds start as NaN so the first point sets them; closes 10, 12 and 9 leave high 12
		// and low 9. With no points both stay NaN.
		if (Double.isNaN(m_high) || point.getClose() > m_high) {
			m_high = point.getClose();
		}
		if (Double.isNaN(m_low) || point.getClose() < m_low) {
			m_low = point.getClose();
		}
	}

	public List<PricePoint> getPoints() {
		// A read-only view that also shows points added later.
		return Collections.unmodifiableList(m_points);
	}

	public double getHigh() {
		return m_high;
	}

	public double getLow() {
		return m_low;
	}
}
