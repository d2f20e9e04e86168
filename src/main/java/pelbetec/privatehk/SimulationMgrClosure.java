/*
 * Shows the result of a rating lookup, using the parameter text split at its first colon as the
 * two lookup keys. Without a colon, only a lookup with two empty keys is shown. With a colon and
 * the flow flag set, only the keyed lookup is shown. With a colon and the flag clear, both lookups
 * are shown. Each lookup is skipped when RatingValue.instance() returns null.
 */
package pelbetec.privatehk;

import java.awt.Component;

import feature.tipranks.RatingValue;

import jclient.ClientSession;

import pelbetec.HotkeyException;

class SimulationMgrClosure extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component component) throws HotkeyException {
        boolean bool = PrivateHotkeyAction.flowFlag();
        String str1 = parameters();
        // Only the first colon splits the text, so "a:b:c" gives the keys "a" and "b:c".
        int i = str1.indexOf(":");
        if (i != -1) {
            // parameters given as "first:second"
            String str2 = str1.substring(0, i);
            String str3 = str1.substring(i + 1);
            RatingValue ratingValue = RatingValue.instance();
            if (ratingValue != null) {
                output().show(ratingValue.lookup(str2, str3));
            }
            if (bool) {
                return;
            }
        }
        RatingValue ratingValue = RatingValue.instance();
        if (ratingValue != null) {
            output().show(ratingValue.lookup("", ""));
        }
    }
}
