/*
 * isNull lets a caller tell the pass-through formatter apart from a real one without comparing
 * instances.
 */
package belvalio;

/**
 * Turns a price into the text that a table shows for it. The DEFAULT formatter is the null one:
 * it leaves the price as it is.
 */
public interface IPriceFormatter {

    /**
     * format(1.25) on this shared instance gives "1.25", the plain String.valueOf text.
     */
    IPriceFormatter DEFAULT = new IPriceFormatter() {
        @Override
        public boolean isNull() {
            return true;
        }

        @Override
        public String format(double price) {
            return String.valueOf(price);
        }
    };

    boolean isNull();

    String format(double price);
}
