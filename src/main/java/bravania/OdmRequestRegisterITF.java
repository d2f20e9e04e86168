/*
 * Holds the HTTP method enum that the risk server connections use.
 */
package bravania;

/** Registers on-demand risk requests with the risk server. */
public interface OdmRequestRegisterITF {

    /** The HTTP methods of the risk servers' requests. */
    enum HttpRequestMethod {
        GET,
        POST;

        /**
         * Static, so both constants share one value; it starts false.
         */
        private static boolean flag;

        public static boolean getFlag() {
            return flag;
        }

        public static void setFlag(boolean value) {
            flag = value;
        }
    }
}
