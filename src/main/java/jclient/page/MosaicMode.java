/*
 * Reports which of two mosaic layouts to use, based on the tws.alternateMosaic system property.
 */
package jclient.page;

/** Which mosaic the main window's tabs start with: the standard one unless the alternate is chosen. */
public final class MosaicMode {
    /**
     * Read once when the class loads. Boolean.getBoolean is true only for the value 'true' in any
     * letter case, so later changes to the property have no effect and the two methods always
     * disagree.
     */
    private static boolean s_alternateMosaic = Boolean.getBoolean("tws.alternateMosaic");

    private MosaicMode() {
    }

    public static boolean usesMosaic() {
        return !s_alternateMosaic;
    }

    public static boolean usesAlternateMosaic() {
        return s_alternateMosaic;
    }
}
