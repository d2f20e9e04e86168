/*
 * Uses the same window test as PdfLabMatcher unchanged, as a separate type for the re-request
 * lookup.
 */
package pelbetec.privatehk;

/** Accepts the desktop window of the PDF lab whose data "Re-request PDF data" asks for again. */
class PdfLabWindowMatcher extends PdfLabMatcher {
    PdfLabWindowMatcher(PrivateHotkeyAction action) {
        super(action);
    }
}
