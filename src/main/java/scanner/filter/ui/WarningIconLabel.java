/*
 * Shows a warning icon chosen once, at construction. A null flag, or a flag whose icon is null,
 * falls back to the icon argument.
 */
package scanner.filter.ui;

import javax.swing.Icon;

import trader.common.CommonFlag;

import veldaren.IconLabel;

/**
 * A warning icon beside a filter or result panel; its tooltip tells what is wrong. The flag's own
 * icon is used when it has one, the given icon otherwise.
 */
public class WarningIconLabel extends IconLabel {

	private static final long serialVersionUID = 1L;

	public WarningIconLabel(Icon icon, CommonFlag flag) {
		super(flag != null && flag.getIcon() != null ? flag.getIcon() : icon);
	}
}
