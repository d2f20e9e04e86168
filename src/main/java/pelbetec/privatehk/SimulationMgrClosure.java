package pelbetec.privatehk;

import java.awt.Component;

import feature.tipranks.RatingValue;

import jclient.ClientSession;

import pelbetec.HotkeyException;

class SimulationMgrClosure extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure(SimulationManager paramSimulationManager, String paramString) {
        super(paramString);
        this.manager = paramSimulationManager;
    }

    @Override
    public void perform(ClientSession paramClientSession, Component paramComponent) throws HotkeyException {
        boolean bool = PrivateHotkeyAction.flowFlag();
        String str1 = parameters();
        int i = str1.indexOf(":");
        if (i != -1) {
            // parameters given as "first:second"
            String str2 = str1.substring(0, i);
            String str3 = str1.substring(i + 1);
            RatingValue localRatingValue = RatingValue.instance();
            if (localRatingValue != null) {
                output().show(localRatingValue.lookup(str2, str3));
            }
            if (bool) {
                return;
            }
        }
        RatingValue localRatingValue2 = RatingValue.instance();
        if (localRatingValue2 != null) {
            output().show(localRatingValue2.lookup("", ""));
        }
    }
}
