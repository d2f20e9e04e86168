package ia.optmodview.model;

/**
 * The option model view's context. flowCheck and flowGuard are flag holders left in the code that
 * stay 0, so callers take their plain path.
 */
public class ModelContext {
    public static final Object FILTER_CHANGED = new Object() {
        @Override
        public String toString() {
            return "FILTER_CHANGED";
        }
    };

    private static int flowCheck;
    private static int flowGuard;

    public static int flowCheck() {
        return flowCheck;
    }

    public static int flowGuard() {
        return flowGuard;
    }
}
