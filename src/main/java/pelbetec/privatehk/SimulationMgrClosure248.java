/*
 * Opens a 480 by 320 frame titled with the action's name. The frame holds a LiveTVTabable built
 * from a fresh content and player factory and is placed relative to the invoking component.
 */
package pelbetec.privatehk;

import java.awt.Component;

import javax.swing.JFrame;

import feature.livetv.LiveTVContent;
import feature.livetv.LiveTVTabable;
import feature.livetv.fx.LiveTVPlayerFactory;

import jclient.ClientSession;

/**
 * Opens the LiveTV component in a frame of its own.
 */
class SimulationMgrClosure248 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure248(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component component) {
        // Each run opens a new frame, and no reference to it is kept.
        JFrame frame = new JFrame(getName());
        frame.add(new LiveTVTabable(new LiveTVContent(), new LiveTVPlayerFactory()));
        frame.setSize(480, 320);
        // A null component centres the frame on the screen.
        frame.setLocationRelativeTo(component);
        frame.setVisible(true);
    }
}
