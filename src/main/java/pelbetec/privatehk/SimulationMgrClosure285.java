/*
 * Hotkey action that requests NAV portfolio analytics under the fixed id "test" from the on-demand
 * risk service. It covers every account in the session's account group, or only the current
 * account when there is no group. Optional input text is parsed as the analytics date, and the
 * result arrives asynchronously through AnalyticsResultCallback.
 */
package pelbetec.privatehk;

import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.Strings;
import com.ib.risknav.pfanalytics.PortfolioAnalyticsRequest;

import portfolio.xml.ClientHub;

import java.awt.Component;
import java.text.ParseException;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import jclient.ClientSession;

class SimulationMgrClosure285
  extends PrivateHotkeyAction
{
  final SimulationManager owner;

  SimulationMgrClosure285(SimulationManager owner, String name)
  {
    super(name);
    this.owner = owner;
  }

  @Override
  public void perform(ClientSession session, Component component)
  {
    boolean bypass = PrivateHotkeyAction.bypassChecks();
    if ((!bypass) && 

      (!session.capabilities().isRiskServiceSupported())) {
      return;
    }
    // A TreeSet copy puts the group's accounts in sorted order, while a lone account becomes a
    // singleton set.
    Set accounts = (!bypass) && (session.accountContext().group() != null) ? new TreeSet(session.accountContext().group().accounts()) : Collections.singleton(session.accountContext().account().accountCode());
    PortfolioAnalyticsRequest.Builder builder = PortfolioAnalyticsRequest.newBuilder(accounts).nav().id("test");
    String input = getInput();
    if (!bypass)
    {
      if (!Strings.isWhitespace(input)) {
        try {
          // A date that fails to parse is only reported, and the request is still sent without a
          // date.
          builder.date(new Expiry(input));
        } catch (ParseException e) {
          console().print("Could not parse date: " + input);
        }
      }
      ClientHub.instance().prepareRiskService();
    }
    ClientHub.instance().ondemandRiskServiceMgr().requestAnalytics(builder.build(), new AnalyticsResultCallback(this));
  }
}
