/*
 * A holder class that cannot be instantiated because its constructor is private, so TagAction, the
 * three ways a tag is emitted, is its only usable member.
 */
package portfolio.xml;

/**
 * The pieces that the portfolio documents for the risk service are written with.
 */
public final class PortfolioWriter {

    private PortfolioWriter() {
    }

    /** How a tag is written: opened, opened with attributes still to come, or closed. */
    public enum TagAction {
        OPEN,
        OPEN_FOR_ATTR,
        CLOSE
    }
}
