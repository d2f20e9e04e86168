package feature.ui.breakdownchart;

/** Guard holder of the breakdown chart; false on the plain path until first-commit code sets it. */
final class RenderGuard {

    private static boolean s_flag;

    private RenderGuard() {
    }

    static boolean primaryFlag() {
        return s_flag;
    }

    static boolean secondaryFlag() {
        return s_flag;
    }

    static void setFlag(boolean flag) {
        s_flag = flag;
    }
}
