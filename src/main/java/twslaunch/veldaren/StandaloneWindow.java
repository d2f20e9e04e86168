package twslaunch.veldaren;

/**
 * A window that always stands on its own: the desktop never animates it into a maximized frame.
 */
public interface StandaloneWindow {
}
