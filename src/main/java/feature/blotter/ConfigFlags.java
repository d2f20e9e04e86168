package feature.blotter;

/**
 * Access filter of the blotter settings; it stays unset unless the program sets it.
 */
public final class ConfigFlags {

    private static String[] s_current;

    private ConfigFlags() {
    }

    public static String[] current() {
        return s_current;
    }
}
