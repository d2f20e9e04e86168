/*
 * Edits an investment amount as two text boxes, amount and currency, inside one transparent panel.
 * Both boxes go through a single binding that reads and writes two keys formed by suffixing the
 * field's key, so a save always writes both.
 */
package scanner.filter;

import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextField;

import scanner.AdvancedFilter;
import scanner.filter.ui.FilterBinding;
import scanner.filter.ui.FilterEditor;
import scanner.filter.ui.IFilterUI;

/**
 * A filter field of an investment amount: the amount and its currency, each sent under its own
 * key derived from the field's key.
 */
public class InvestmentAmountField extends AbstractField {

	private static final String AMOUNT_SUFFIX = "_amount";
	private static final String CURRENCY_SUFFIX = "_currency";

	/** The keys an investment amount field with the key sends its values under. */
	public static List<String> getFieldNames(String key) {
		// For the key "min" this gives "min_amount" and "min_currency", the same names that
		// loadValue and saveValue use.
		return Arrays.asList(key + AMOUNT_SUFFIX, key + CURRENCY_SUFFIX);
	}

	@Override
	public FilterEditor createComponent(IFilterUI.FilterView filterView, JPanel panel, AdvancedFilter filter,
			FilterContext context) {
		JTextField amount = new JTextField(8);
		JTextField currency = new JTextField(3);
		JPanel editor = new JPanel();
		// Not opaque, so the surrounding background shows through around the two boxes.
		editor.setOpaque(false);
		editor.add(amount);
		editor.add(currency);
		FilterBinding view = new FilterBinding(this, editor) {
			@Override
			public void loadValue(AdvancedFilter advancedFilter) {
				amount.setText(advancedFilter.getValue(getKey() + AMOUNT_SUFFIX));
				currency.setText(advancedFilter.getValue(getKey() + CURRENCY_SUFFIX));
			}

			@Override
			public boolean saveValue(AdvancedFilter advancedFilter) {
				boolean changed = advancedFilter.putValue(getKey() + AMOUNT_SUFFIX, amount.getText().trim());
				// The currency put comes first in the expression, so it runs even when the amount
				// already changed. The result is true when either key changed.
				return advancedFilter.putValue(getKey() + CURRENCY_SUFFIX, currency.getText().trim()) || changed;
			}
		};
		view.loadValue(filter);
		// Both boxes report to the same view and context.
		bindEditor(amount, view, context);
		bindEditor(currency, view, context);
		return view;
	}
}
