/*
 * Abstract saved content for charts that draw one curve per chosen date; it also serves as its own
 * legend model. The date list starts with only the real-time date. validate trims it to a history
 * window of one year, and updateControllers tells each registered ContentModel to refresh. Dates
 * and controllers are transient, so Java serialization leaves them out. createCopy gives a copy
 * fresh lists and a fresh style before copying values into them.
 */
package ia.termstruct;

import belvalio.AbstractContent;

import feature.volatilitylab.base.CustomDate;
import feature.volatilitylab.ui.LegendModel;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mivalia.DontObfuscate;

/**
 * Content of a chart that draws one curve a chosen date: the dates, the curves' color,
 * and the models that show it.
 */
public abstract class DateSelectionContent extends AbstractContent implements LegendModel {

	/** How far back the dates may reach */
	private static final int MAX_HISTORY_DAYS = 365;

	/**
	 * A mutable list; setSelectedDates refills it in place, so a list obtained from
	 * getSelectedDates sees later changes.
	 */
	private transient List<CustomDate> m_dates = new ArrayList<>( List.of( CustomDate.REAL_TIME));
	private Style m_style = new Style();
	private transient List<ContentModel<?>> m_controllers = new CopyOnWriteArrayList<>();

	/** The color the curves are drawn in */
	public static class Style implements DontObfuscate {
		private Color m_fillColor = Color.BLUE;

		public Color getFillColor() {
			return m_fillColor;
		}

		public void setFillColor( Color color) {
			m_fillColor = color;
		}
	}

	public List<CustomDate> getSelectedDates() {
		return m_dates;
	}

	/**
	 * Keeps the same list object and replaces its contents.
	 */
	public void setSelectedDates( List<CustomDate> dates) {
		m_dates.clear();
		m_dates.addAll( dates);
	}

	/** Number of chosen dates */
	public int getDayCount() {
		return m_dates.size();
	}

	public boolean isSelected( Calendar day) {
		// Dates are compared by their days from today. For example, a day two days back matches
		// any selected date that is also two days back.
		long days = new CustomDate( day).getDaysFromToday();
		for (CustomDate date: m_dates)
			if (date.getDaysFromToday() == days)
				return true;
		return false;
	}

	public Style getStyle() {
		return m_style;
	}

	public LegendModel getLegendModel() {
		return this;
	}

	@Override
	public List<Calendar> getDates() {
		List<Calendar> res = new ArrayList<>();
		for (CustomDate date: m_dates)
			res.add( date.getCalendar());
		return res;
	}

	/** Rolls or drops dates outside the history and weekends */
	public void validate() {
		Calendar min = TermStructureUtil.today();
		// The oldest allowed date is today minus 365 days.
		min.add( Calendar.DATE, -MAX_HISTORY_DAYS);
		TermStructureUtil.validate( m_dates, min);
	}

	/** Tells the models showing this content that it changed */
	protected void updateControllers() {
		for (ContentModel<?> controller: m_controllers)
			controller.update();
	}

	void addController( ContentModel<?> controller) {
		m_controllers.add( controller);
	}

	void removeController( ContentModel<?> controller) {
		m_controllers.remove( controller);
	}

	/** A copied window gets its own dates, style and models */
	@Override
	public AbstractContent createCopy() {
		// New lists and a new style are set before copying, so the copy never shares this
		// content's dates, style or models.
		DateSelectionContent copy = (DateSelectionContent)super.createCopy();
		copy.m_dates = new ArrayList<>();
		copy.m_style = new Style();
		copy.m_controllers = new CopyOnWriteArrayList<>();
		copy.copyAllProperties( this);
		return copy;
	}

	public void copyProperties( DateSelectionContent other) {
		setSelectedDates( other.getSelectedDates());
		// Copies the color value, not the Style object.
		m_style.setFillColor( other.getStyle().getFillColor());
	}

	/**
	 * createCopy calls this method, so an override here changes what a copied window receives.
	 */
	public void copyAllProperties( DateSelectionContent other) {
		copyProperties( other);
	}
}
