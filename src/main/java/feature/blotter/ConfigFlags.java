package feature.blotter;

/**
 * Access filter of the blotter settings. It is present (and empty) unless the program changes it:
 * without it the settings would create none of their layout maps and e-mail settings.
 */
public final class ConfigFlags {

    private static String[] s_current = new String[0];

    private ConfigFlags() {
    }

    public static String[] current() {
        return s_current;
    }
}
