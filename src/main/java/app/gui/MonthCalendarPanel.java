/*
 * Shows one month as a grid rebuilt on every change. setDate and the arrows move a calendar kept
 * on day 1 of the shown month, and fill rebuilds the title, the weekday row, the leading blanks
 * and one button per day. The filter in CalendarArgs decides which day buttons are enabled; a
 * press sends that day to the handler, then runs dismiss.
 */
package app.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import calvarel.ia.GuiToolsIf.CalendarPanelIf;

/**
 * A month calendar: the arrows change the month, a day the filter accepts can be chosen; the
 * choice goes to the handler and the panel is dismissed.
 */
final class MonthCalendarPanel extends JPanel implements CalendarPanelIf {
	private static final long serialVersionUID = 1L;

	private final CalendarArgs args;
	/**
	 * Always on the first of the shown month, so stepping by months never clamps the day.
	 */
	private final Calendar month = Calendar.getInstance();
	private final JLabel title = new JLabel("", SwingConstants.CENTER);
	private final JPanel days = new JPanel(new GridLayout(0, 7));

	MonthCalendarPanel(CalendarArgs args) {
		super(new BorderLayout());
		this.args = args;
		JButton previous = new JButton("<");
		JButton next = new JButton(">");
		previous.addActionListener(e -> moveMonth(-1));
		next.addActionListener(e -> moveMonth(1));
		JPanel header = new JPanel(new BorderLayout());
		header.add(previous, BorderLayout.WEST);
		header.add(title, BorderLayout.CENTER);
		header.add(next, BorderLayout.EAST);
		add(header, BorderLayout.NORTH);
		add(days, BorderLayout.CENTER);
		// Runs last because fill reads args; the panel opens on the current month.
		setDate(new Date());
	}

	@Override
	public JComponent getComponent() {
		return this;
	}

	@Override
	public void setDate(Date date) {
		month.setTime(date);
		// Keeps the time of day of the given date, so every day's Date carries that same time.
		month.set(Calendar.DAY_OF_MONTH, 1);
		fill();
	}

	private void moveMonth(int delta) {
		// Calendar.add carries over years: December plus one gives January of the next year.
		month.add(Calendar.MONTH, delta);
		fill();
	}

	private void fill() {
		days.removeAll();
		title.setText(new DateFormatSymbols().getMonths()[month.get(Calendar.MONTH)] + " " + month.get(Calendar.YEAR));
		String[] weekdays = new DateFormatSymbols().getShortWeekdays();
		// Weekday names are indexed by the Calendar constants 1 to 7, so the grid always starts on
		// Sunday.
		for (int d = Calendar.SUNDAY; d <= Calendar.SATURDAY; d++) {
			days.add(new JLabel(weekdays[d], SwingConstants.CENTER));
		}
		Calendar day = (Calendar) month.clone();
		// Adds one blank per weekday before the first: a month starting on a Wednesday, day of
		// week 4, gets three blanks.
		for (int i = Calendar.SUNDAY; i < day.get(Calendar.DAY_OF_WEEK); i++) {
			days.add(new JLabel());
		}
		int last = day.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int d = 1; d <= last; d++) {
			day.set(Calendar.DAY_OF_MONTH, d);
			// Each button captures its own Date taken here, even though day itself keeps changing.
			Date date = day.getTime();
			JButton button = new JButton(Integer.toString(d));
			button.setEnabled(args.dateFilter.accept(date));
			button.addActionListener(e -> {
				args.valueChangedHandler.valueChanged(date);
				args.dismiss.run();
			});
			days.add(button);
		}
		// Needed because the grid's children were replaced after the last layout.
		revalidate();
		repaint();
	}
}
