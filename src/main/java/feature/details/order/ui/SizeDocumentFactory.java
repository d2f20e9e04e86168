/*
 * A single shared factory hands out a new size document on each call, at most 12 characters,
 * accepting digits and commas with one optional decimal part.
 */
package feature.details.order.ui;

import twslaunch.trader.common.document.TextFieldDocument;

/**
 * Makes the documents of size fields: digits with thousands commas and one decimal point.
 */
final class SizeDocumentFactory {

    static final SizeDocumentFactory INSTANCE = new SizeDocumentFactory();

    private SizeDocumentFactory() {
    }

    TextFieldDocument create() {
        return new TextFieldDocument(12) {
            @Override
            protected boolean acceptsText(String text) {
                // "1,234.5" and ".5" match, as does empty text; "1.2.3" fails at its second point.
                return super.acceptsText(text) && text.matches("[0-9,]*(\\.[0-9]*)?");
            }
        };
    }
}
