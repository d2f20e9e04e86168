/*
 * Keeps one shared override text in a volatile static field, so getOverride on any thread sees the
 * latest value written.
 */
package feature.description;

/**
 * A description text the server may set in place of the one built here; unset unless the program
 * sets it.
 */
public final class DescriptionOverride {

    private static volatile String s_override;

    private DescriptionOverride() {
    }

    public static String getOverride() {
        return s_override;
    }
}
