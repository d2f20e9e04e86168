package veldaren.plaf;

/**
 * The class name that the application start installs through UIManager; it is the JtsLookAndFeel.
 */
public class eF extends JtsLookAndFeel {
}
