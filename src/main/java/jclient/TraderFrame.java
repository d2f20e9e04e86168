package jclient;

import java.awt.Frame;

import javax.swing.JFrame;

public class TraderFrame extends BoundsAwareWindow {
    public TraderFrame(String title) {
        super(title);
    }

    public static void activate(TraderFrame frame) {
        if (frame == null) {
            return;
        }
        if ((frame.getExtendedState() & Frame.ICONIFIED) != 0) {
            frame.setExtendedState(frame.getExtendedState() & ~Frame.ICONIFIED);
        }
        frame.setVisible(true);
    }

    public JFrame frame() {
        return getFrame();
    }

    public JFrame getFrame() {
        return this;
    }
}
