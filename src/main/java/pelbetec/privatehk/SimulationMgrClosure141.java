/*
 * Builds two FIX messages tied to the current connection id and schedules them as background
 * tasks: one carries the hotkey parameter, the other the time at which the hotkey ran. Both are
 * built and scheduled in one call, and the confirmation line is printed at once, before either
 * task runs. FirstPermissionsUpdate and SecondPermissionsUpdate each receive this action and one
 * message.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jfix.FixMessage;
import jfix.FixTags;
import jutils.AppUtils;
import twslaunch.jutils.thread.BackgroundTask;

/**
 * Sends two FIX messages on this connection: the parameter in tag 8050 after 1 s, and the current
 * time in milliseconds in tag 6764 after 5 s.
 */
class SimulationMgrClosure141 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure141(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession clientSession, Component component) {
        try {
            String header = "35=A";
            String timestampHeader = "35=A";
            // The parameter is inserted as given, so an empty one yields "8050=".
            String permissions = new StringBuilder().append(header).append(FixTags.SEPARATOR).append(8050).append("=").append(this.param()).toString();
            // The timestamp is taken when the hotkey runs, not when the message goes out 5 seconds
            // later.
            String timestamp = timestampHeader + FixTags.SEPARATOR + "6764=" + System.currentTimeMillis();
            FixMessage permissionsMessage = new FixMessage(session().connection().id(), permissions);
            FixMessage timestampMessage = new FixMessage(session().connection().id(), timestamp);
            BackgroundTask.runLater(1000, new FirstPermissionsUpdate(this, permissionsMessage));
            BackgroundTask.runLater(5000, new SecondPermissionsUpdate(this, timestampMessage));
            this.output().println("Study Permissions Will be updated in 1 and 5 seconds");
        } catch (Throwable e) {
            this.output().println(e.getMessage());
            AppUtils.logThrowable(e);
        }
    }

    // Session accessors for the delayed update tasks.
    static ClientSession currentSession() {
        return session();
    }

    static ClientSession sessionForUpdate() {
        return session();
    }
}
