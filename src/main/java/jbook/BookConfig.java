/*
 * Book trader settings: a TraderConfig built from the current defaults with the BOOK_TRADER
 * execution-table window type.
 */
package jbook;

import jexec.ExecTableColumnCollection;

import trader.configuration.data.ConfigDefaults;
import trader.configuration.data.TraderConfig;

/**
 * The book trader window's settings.
 */
public class BookConfig extends TraderConfig {

    public BookConfig() {
        super(ConfigDefaults.CURRENT, ExecTableColumnCollection.WinType.BOOK_TRADER);
    }
}
