/*
 * Non-instantiable holder of a single window-name string constant.
 */
package feature.desktop.sidecar;

/**
 * Window names of the side car container windows.
 */
public final class SidecarNames {

    public static final String PRIMARY_NAME = "Container Side Car Window";

    private SidecarNames() {
    }
}
