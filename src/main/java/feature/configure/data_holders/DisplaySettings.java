/*
 * Contract for display options: decorated and reciprocal flags, per-selector include and exclude
 * checks, a color scheme, an enabled flag and a refresh hook.
 */
package feature.configure.data_holders;

import feature.selector.SelectorItem;

import trader.common.ColorScheme;

public interface DisplaySettings {
	boolean isDecorated();

	void refresh();

	boolean isReciprocal();

	boolean isSelectorIncluded(SelectorItem item);

	boolean isSelectorExcluded(SelectorItem item);

	ColorScheme getColorScheme();

	boolean isEnabled();

}
