/*
 * Class that cannot be instantiated; current() returns the static s_current array.
 */
package feature.blotter;

/** Guard holder of the blotter settings; null on the plain path. */
public final class ConfigFlags {

    private static String[] s_current;

    private ConfigFlags() {
    }

    public static String[] current() {
        return s_current;
    }
}
