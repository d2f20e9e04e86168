/*
 * Clears the feedback-shown setting of the account reached through session(), resets the feedback
 * store and reports this on the output line; the perform arguments go unused.
 */
package pelbetec.privatehk;

import java.awt.Component;

import feature.feedback.FeedbackManager;

import jclient.ClientSession;

import pelbetec.HotkeyException;

class SimulationMgrClosure10 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure10(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession clientSession, Component component) throws HotkeyException {
        session().settings().accountSettings().setFeedbackShown(false);
        FeedbackManager.instance().store().reset();
        output().show("Feedback reset for this account");
    }
}
