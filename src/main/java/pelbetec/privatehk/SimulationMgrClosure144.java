/*
 * Hotkey action that asks the user for news source settings in a dialog and sends them as a raw
 * FIX message of type A on the current connection. It then logs the news sources held by the
 * session's user.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jfix.FixTags;
import jfix.RawFixMessage;

import jutils.AppUtils;

class SimulationMgrClosure144 extends PrivateHotkeyAction {

  final SimulationManager simulationMgr;

  SimulationMgrClosure144(final SimulationManager simulationMgr, final String s) {
    super(s);
    this.simulationMgr = simulationMgr;
  }

  @Override
  public void execute(final ClientSession session, final Component comp) {
    try {
      final NewsSourcesDialog n;

      if ((n = new NewsSourcesDialog(SimulationManager.getFrame(simulationMgr))).isCancelled()) {
        getApplication().log("Cancelled");

        return;
      }

      final String categories = n.getCategories();
      // Fields are joined with the FIX field separator. Tag 6969 is appended only when categories
      // is non-empty, so empty categories give a message with just 35, 6824 and 6830.
      final String s = "35=A" + FixTags.FIELD_SEPARATOR + 6824 + "=" + n.getTag6824Value() + FixTags.FIELD_SEPARATOR + 6830 + "=" + n.getTag6830Value() + (AppUtils.isNotEmpty(categories) ? (FixTags.FIELD_SEPARATOR + 6969 + "=" + categories) : "");
      getApplication().log("News Sources update was sent: " + s);
      getSession().sendMessage(new RawFixMessage(session.getConnection().getSessionId(), s));
      getApplication().log("News Sources Were Updated");
      getApplication().log("NEWS SOURCES=" + getSession().getUser().getNewsSettings().getSources());

    } catch (final Throwable t) {
      // Any failure, including one raised by the dialog, is logged rather than propagated.
      getApplication().log(t.getMessage());
      AppUtils.logError(t);
    }
  }

}
