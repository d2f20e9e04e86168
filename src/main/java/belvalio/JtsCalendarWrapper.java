/*
 * Pairs a transient DateTimeParser with its long string form. The string is updated on every set,
 * and the parser is rebuilt lazily from the string on the first read where it is missing.
 */
package belvalio;

import jutils.DateTimeParser;

import mivalia.DontObfuscate;

/**
 * Wrapper that keeps a DateTimeParser in its long string form so that it survives XML serialisation.
 */
public class JtsCalendarWrapper implements DontObfuscate {
	
	/**
	 * With no existing wrapper, a new one is made even for a null calendar, and its string is then
	 * null. With an existing wrapper, a null calendar returns null; a non-null calendar updates
	 * and returns that same wrapper.
	 */
	public static JtsCalendarWrapper wrapCalendar(JtsCalendarWrapper jtsCalendarWrapper, DateTimeParser calendar) {
		JtsCalendarWrapper result;
		if (jtsCalendarWrapper == null) {
			result = new JtsCalendarWrapper(calendar);
		} else {
			if (calendar == null) {
				result = null;
			} else {
				jtsCalendarWrapper.setCalendar(calendar);
				result = jtsCalendarWrapper;
			}
		}
		return result;
	}
	
	public static DateTimeParser unwrapCalendar(JtsCalendarWrapper jtsCalendarWrapper) {
		return jtsCalendarWrapper == null ? null : jtsCalendarWrapper.getCalendar();
	}
	
	private transient DateTimeParser m_calendar;
	
	private String m_longStr;

	
	private JtsCalendarWrapper(DateTimeParser calendar) {
		setCalendar(calendar);
	}

	public JtsCalendarWrapper() {}

	
	private void setCalendar(DateTimeParser calendar) {
		m_calendar = calendar;
		m_longStr = m_calendar == null ? null : m_calendar.toLongString();
	}
	
	private DateTimeParser getCalendar() {
		// When m_calendar is missing, it is rebuilt from m_longStr once and cached. A null string
		// yields null.
		return m_longStr == null ? null : (m_calendar == null ? (m_calendar = DateTimeParser.fromLongString(m_longStr, true)) : m_calendar);
	}
	
	@Override
	public String toString() {
		// Prints only the cached parser, so an instance restored from its string shows "null"
		// until getCalendar has rebuilt it.
		return (m_calendar == null ? "null" : m_calendar.toString()); //$NON-NLS-1$
	}

}
