package veldaren.plaf;

import javax.swing.JFrame;

/**
 * Top level window of the application's look; its close command disposes it.
 */
public class JtsWindow extends JFrame {
    public JtsWindow(String title) {
        super(title);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }
}
