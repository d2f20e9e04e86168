package twslaunch.desktop;

/** A window of the tabbed desktop; its tables refresh while its group is the active one. */
public interface DesktopWindow {
    default boolean isActiveGroup() {
        return true;
    }
}
