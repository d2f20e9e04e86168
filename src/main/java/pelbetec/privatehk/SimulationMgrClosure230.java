/*
 * Builds a fixed desk-tree message and passes it to the session's desk-tree handler as a DeskTree.
 * deskTreeMessage writes the content with readable tag placeholders, then swaps each placeholder
 * for the FIX field prefix plus a numeric tag. perform parses the result and prints a confirmation
 * once the handler has been called.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jfix.DeskTree;
import jfix.FixFormat;

class SimulationMgrClosure230 extends PrivateHotkeyAction
{

	SimulationMgrClosure230(SimulationManager simulationManager, String name)
	{
		super(name);
		this.simulationManager = simulationManager;
	}

	@Override
	public void perform(ClientSession clientSession, Component component)
	{
		String message = deskTreeMessage();
		DeskTree deskTree = new DeskTree(message);
		session().services().deskTreeHandler().process(deskTree);
		output().print("Desk Tree update sent!");
	}

	/**
	 * Each placeholder is matched together with the single space before it. The prefix therefore
	 * replaces that space and becomes the separator between fields.
	 */
	private String deskTreeMessage()
	{
		// A placeholder is replaced only where a space comes right before it. A double space
		// leaves one space behind. For example, "USOPT  <tDeskRouteSize>=2" becomes "USOPT "
		// followed by FIELD_PREFIX + "6742=2".
		String message = " <tUserListSize>=1 <tUserID>=demouser4 <tUserName>=Demouser4 <tDeskMapSize>=4 <tDeskID>=D1 <tDeskName>=OptionDesk <tWGList>=qawg1 <tPermissionsSize>=2 <tSecType>=STK <tIBExchGroup>=USSTK <tSecType>=OPT <tIBExchGroup>=USOPT  <tDeskRouteSize>=2 <tDeskID>=D2 <tDeskID>=D4 <tDeskID>=D2 <tDeskName>=StockDesk <tWGList>=qawg2,qawg3 <tPermissionsSize>=2 <tSecType>=STK <tIBExchGroup>=USSTK <tSecType>=OPT <tIBExchGroup>=USOPT <tDeskOboSize>=1 <tDeskID>=D1 <tDeskID>=D3 <tDeskName>=EurDesk <tWGList>=qawg4 <tUserListSize>=1 <tUserID>=demouser7 <tUserName>=Demouser7 <tPermissionsSize>=1 <tSecType>=STK <tIBExchGroup>=USSTK <tDeskRouteSize>=2 <tDeskID>=D2 <tDeskID>=D4 <tDeskID>=D4 <tDeskName>=IntStockDesk <tWGList>=qawg6 <tPermissionsSize>=1 <tSecType>=OPT <tIBExchGroup>=USOPT <tDeskRouteSize>=1 <tDeskID>=D3 <tWGMapSize>=3  <tWGID>=qawg1 <tWGName>=QA WG1 <tUserListSize>=2 <tUserID>=demouser1 <tUserName>=Demouser1 <tUserID>=demouser5 <tUserName>=Demouser5 <tWGID>=qawg2 <tWGName>=QA WG2 <tUserListSize>=1 <tUserID>=demouser2 <tUserName>=Demouser2 <tWGID>=qawg3 <tWGName>=QA WG3 <tUserListSize>=2 <tUserID>=demouser3 <tUserName>=Demouser3 <tUserID>=demouser6 <tUserName>=Demouser6 <tWGID>=qawg4 <tWGName>=QA WG4 <tUserListSize>=1 <tUserID>=demouser8 <tUserName>=Demouser8 <tWGID>=qawg5 <tWGName>=QA WG5 <tUserListSize>=3 <tUserID>=demouser9 <tUserName>=Demouser9 <tUserID>=demouser10 <tUserName>=Demouser10 <tUserID>=demouser11 <tUserName>=Demouser11";

		// Each replacement joins FixFormat.FIELD_PREFIX with the tag number. For example, "
		// <tDeskMapSize>=4" becomes FIELD_PREFIX + "6725=4".
		message = message.replace(" <tDeskMapSize>", FixFormat.FIELD_PREFIX + 6725);
		message = message.replace(" <tDeskID>", FixFormat.FIELD_PREFIX + 6726);
		message = message.replace(" <tDeskName>", FixFormat.FIELD_PREFIX + 6727);
		message = message.replace(" <tWGList>", FixFormat.FIELD_PREFIX + 6728);
		message = message.replace(" <tWGMapSize>", FixFormat.FIELD_PREFIX + 6729);
		message = message.replace(" <tWGID>", FixFormat.FIELD_PREFIX + 6730);
		message = message.replace(" <tWGName>", FixFormat.FIELD_PREFIX + 6731);
		message = message.replace(" <tUserListSize>", FixFormat.FIELD_PREFIX + 6743);
		message = message.replace(" <tUserID>", FixFormat.FIELD_PREFIX + 6744);
		message = message.replace(" <tUserName>", FixFormat.FIELD_PREFIX + 6745);
		message = message.replace(" <tDeskRouteSize>", FixFormat.FIELD_PREFIX + 6742);
		message = message.replace(" <tDeskOboSize>", FixFormat.FIELD_PREFIX + 6746);
		message = message.replace(" <tPermissionsSize>", FixFormat.FIELD_PREFIX + 6741);
		// The security-type placeholder maps to tag 167 rather than to a number in the 6xxx range
		// used by the others.
		message = message.replace(" <tSecType>", FixFormat.FIELD_PREFIX + 167);
		message = message.replace(" <tIBExchGroup>", FixFormat.FIELD_PREFIX + 6523);

		return message;
	}

	final SimulationManager simulationManager;
}
