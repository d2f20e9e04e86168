package pelbetec.privatehk;

import java.awt.Component;

import feature.feedback.FeedbackManager;

import jclient.ClientSession;

import pelbetec.HotkeyException;

class SimulationMgrClosure10 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure10(SimulationManager paramSimulationManager, String paramString) {
        super(paramString);
        this.manager = paramSimulationManager;
    }

    @Override
    public void perform(ClientSession paramClientSession, Component paramComponent) throws HotkeyException {
        session().settings().accountSettings().setFeedbackShown(false);
        FeedbackManager.instance().store().reset();
        output().show("Feedback reset for this account");
    }
}
