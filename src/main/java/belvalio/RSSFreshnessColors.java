/*
 * Maps an item's age to a colour by blending between four configurable colours: minutes, hours,
 * days and weeks. initDefaultColors has to run, or all four colours must be set, before colorFor
 * is used, because interpolate reads the RGB channels of whichever colours it is given.
 */
package belvalio;

import java.awt.Color;
import java.util.Date;

import mivalia.DontObfuscate;

public class RSSFreshnessColors implements DontObfuscate {
	public final static Color OLDEST = new Color(0, 51, 204);
	private Color m_minutes;
	private Color m_hours;
	private Color m_days;
	private Color m_weeks;
	
	
	public Color getMinutesColor() {
		return m_minutes;
	}
	public Color getHoursColor() {
		return m_hours;
	}
	public Color getDaysColor() {
		return m_days;
	}
	public Color getWeeksColor() {
		return m_weeks;
	}
	public void setMinutesColor(Color minutes) {
		m_minutes = minutes;
	}
	public void setHoursColor(Color hours) {
		m_hours = hours;
	}
	public void setDaysColor(Color days) {
		m_days = days;
	}
	public void setWeeksColor(Color weeks) {
		m_weeks = weeks;
	}	
	
	
	public void initDefaultColors() {
		// Only m_minutes is checked, so if only the minutes colour was set, the hours, days and
		// weeks colours stay null.
		if (m_minutes != null) {
			return;
		}
		m_minutes = new Color(255, 255, 255);
		m_hours = new Color(204, 255, 255);
		m_days = new Color(51, 255, 255);
		m_weeks = OLDEST;
	}
	
	public Color colorFor(Date date) {		
		// A missing date counts as the oldest age. A date in the future gives a negative
		// difference and falls into the first branch.
		if (date == null){
			return m_weeks;
		}
		long now = System.currentTimeMillis()-date.getTime();
		long diff = now/1000;
		if (diff < 60) {
			return m_minutes;
		}
		diff = diff/60;
		if (diff < 60) {
			// Example: 30 minutes gives ratio 0.5, halfway from the minutes colour to the hours
			// colour. Integer division makes each band step once per whole unit, and 60 minutes
			// moves into the next band at ratio 1/24.
			return interpolate(m_minutes, m_hours, diff/60.0);
		}
		diff = diff/60;
		if (diff < 24) {
			return interpolate(m_hours, m_days, diff/24.0);
		}
		diff = diff/24;
		if (diff < 7) {
			return interpolate(m_days, m_weeks, diff/7.0);
		}
		return m_weeks;
	}
	
	/**
	 * Blends each channel linearly and truncates it to int; with a ratio in [0, 1), every channel
	 * stays between the two input values.
	 */
	private static Color interpolate(Color from, Color to, double ratio) {
		final double diffRed = from.getRed()-to.getRed();
		final double diffGreen = from.getGreen()-to.getGreen();
		final double diffBlue = from.getBlue()-to.getBlue();
		return new Color(
				(int)(from.getRed()-diffRed*ratio), (int)(from.getGreen()-diffGreen*ratio), (int)(from.getBlue()-diffBlue*ratio));
	}
	

}
