/*
 * Holds the name of the charts section as a string constant.
 */
package feature.configure.plugins.generic;

public final class GenericSections {
    public static final String CHARTS = "Charts";

    private GenericSections() {
    }
}
