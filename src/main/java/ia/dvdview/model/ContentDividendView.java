/*
 * Builds the dividend schedule window. It adds the dividend pane at once. When the session is
 * ready, it turns the account's positions into a hierarchy of underlyings with their dividend
 * schedules and installs that hierarchy in the ControlSettings models. The pane is destroyed when
 * the window closes.
 */
package ia.dvdview.model;

import belvalio.AbstractContent;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.nia.omed.model.control.ControlSettings;
import com.ib.nia.omed.model.hierarchy.HierarchyRoot;
import com.ib.nia.omed.model.hierarchy.Underlying;
import com.ib.nia.omed.view.seriesnav.DvdContentPane;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;


import jclient.ClientSession;
import jclient.MarketData;
import jfix.FixMessage;
import jfix.FixTags;

import ji18n.Language;

import trader.tab.TabbedFrame;
import trader.tab.TabPlacement;

/** The saved content of the dividend schedule window. */
public class ContentDividendView extends AbstractContent {

    /**
     * The window shows the dividend schedules that the server gave with the contracts of the current account's
     * positions, once the session knows them all.
     */
    @Override
    public void addComponents(int tabIndex, TabbedFrame frame) {
        ClientSession session = ClientSession.getInstance();
        DvdContentPane pane = new DvdContentPane(frame);
        pane.setName(Language.get("Dividend_Schedule"));
        frame.addComponent(pane, TabPlacement.DEFAULT);
        // The callback returns false while its data is incomplete, and true only after the
        // hierarchy has been set.
        session.whenReady(frame, () -> {
            String account = session.getAccountId();
            HierarchyRoot root = new HierarchyRoot();
            for (FixMessage position : session.getPositionMessages()) {
                MarketData data = session.getMarketData(position.getInt(FixTags.CONID, 0));
                // A null account takes every position. A position without an account tag counts as
                // the current account, because the tag's default is that account.
                if (account == null || account.equals(position.getString(FixTags.ACCOUNT, account))) {
                    // A single position whose contract is still empty abandons the whole pass, so
                    // no partial hierarchy is installed.
                    if (MarketData.isEmpty(data)) {
                        return false;
                    }
                    Underlying underlying = new Underlying(new ContractID(data.getConid()), data.getSymbol());
                    underlying.setDividends(session.dividendSchedules().givenFor(data));
                    root.addCategory(underlying);
                }
            }
            // If no position matched, the root is still a leaf and nothing is installed.
            if (root.isLeaf()) {
                return false;
            }
            ControlSettings.getInstance().getModels().setHierarchy(root);
            return true;
        });
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                pane.destroy();
            }
        });
    }
}
