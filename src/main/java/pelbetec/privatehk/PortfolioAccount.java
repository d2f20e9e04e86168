package pelbetec.privatehk;

/** Accepts the desktop window of the PDF lab whose data "Re-request PDF data" asks for again. */
class PortfolioAccount extends PdfLabMatcher {
    PortfolioAccount(PrivateHotkeyAction action) {
        super(action);
    }
}
