/*
 * Dialog for looking up mutual fund definitions. Its filter panel is built from the supplied fund
 * families, a selection sends a mutual-fund definition request filtered by the selected text, and
 * MutualFundsUpdater receives the response, stops the busy indicator and schedules a reload of the
 * dialog with the returned definition. Whether the originator is set on the request depends on
 * whether it is OrderConstants.LINKED, and the same test is passed to init and reload.
 */
package belvalio;

import java.util.ArrayList;

import javax.swing.JComponent;

import jclient.BusyIndicator;
import jclient.ClientSession;
import jclient.ErrorInfo;
import jclient.SecDefProcessor;

import jfix.PositionType;
import jfix.SecDefRequest;

import jsecdef.ComboLegInfo;
import jsecdef.Fields;
import jsecdef.FilterPanel;
import jsecdef.FieldUpdate;
import jsecdef.SecDefDialog;
import jsecdef.SecDefResponse;

import veldaren.StatusLabel;

import trader.common.tag.TagConstants;
import trader.order.OrderConstants;

import twslaunch.jutils.ArrayChecks;

public class MutualFundDlg extends SecDefDialog
{

    private final ArrayList<String> m_fundFamilies;
    private final ErrorInfo m_userReq;
    /**
     * Created once per dialog and handed to every request, so all responses come back through the
     * same processor.
     */
    private final SecDefProcessor m_mutFundsUpdater = new MutualFundsUpdater();
    private final OrderConstants m_orginator;
    /**
     * Shared by all dialogs; it reports only the MUTUAL_FUND position type and is passed to both
     * the superclass constructor and init.
     */
    private static final ComboLegInfo s_arFutDefContent = new ComboLegInfo() {

        @Override
        public PositionType getType()
        {
            return PositionType.MUTUAL_FUND;
        }

    };

    public MutualFundDlg(ArrayList<String> arraylist, ErrorInfo erroinfo, OrderConstants orderconstants)
    {
        super(erroinfo.owner().window(), s_arFutDefContent);
        m_fundFamilies = arraylist;
        m_userReq = erroinfo;
        m_orginator = orderconstants;
        // Runs after the fields are assigned, because the linked flag and the owner it receives
        // are read from them.
        init(m_userReq, s_arFutDefContent, m_orginator == OrderConstants.LINKED, m_userReq.owner());
    }

    @Override
    protected FilterPanel createFilterPanel()
    {
        return new MutualFundFilterPanel(this, m_fundFamilies);
    }

    @Override
    protected JComponent createStatusComponent()
    {
        return new StatusLabel(resultsComponent()) {

            @Override
            protected String getTitle()
            {
                return TagConstants.NO_RESULTS.text();
            }

            @Override
            protected boolean isEmptySelection()
            {
                int[] iArr = AbstractContent.controlFlags();
                int size = results().size();
                if (iArr == null)
                    size = size == 0 ? 1 : 0;
                // Returns true only when there are no results. For example, size 0 becomes 1
                // (odd), giving true; size 3 becomes 0, giving false.
                return (size & 1) != 0;
            }

            @Override
            protected boolean isAlwaysVisible()
            {
                return true;
            }
        };
    }

    @Override
    public void handleEvent(FieldUpdate update)
    {
        int ai[] = AbstractContent.controlFlags();
        FieldUpdate target = update;
        if(ai == null)
        {
            // On the null-flags path, a null update or any field other than SELECTION goes to the
            // superclass unchanged; for a SELECTION update, the text becomes the fund filter and
            // the event is not passed on.
            if(target == null)
            {
                super.handleEvent(update);
                return;
            }
            target = update;
        }
        Object obj = target.getField();
        if(ai == null)
        {
            if(obj != Fields.SELECTION)
            {
                super.handleEvent(update);
                return;
            }
            obj = update.getText();
        }
        sendFundRequest((String)obj);
        if(ai == null)
            return;
        super.handleEvent(update);
    }

    private void sendFundRequest(String s)
    {
        SecDefRequest g = new SecDefRequest();
        int ai[] = AbstractContent.controlFlags();
        g.setSymbol("");
        g.setType(PositionType.MUTUAL_FUND);
        MutualFundDlg mutualfunddlg = this;
        if(ai == null)
        {
            // Only a LINKED originator is copied onto the request; any other value leaves the
            // request's originator unset.
            if(m_orginator == OrderConstants.LINKED)
                g.setOriginator(m_orginator);
            g.setFilter(s);
            ClientSession.instance().sendRequest(g, m_mutFundsUpdater);
            mutualfunddlg = this;
        }
        // The busy indicator started here is stopped in MutualFundsUpdater.process when the
        // response arrives.
        BusyIndicator.start(mutualfunddlg);
    }

    protected void refreshContent(ComboLegInfo v1)
    {
        super.reload(userRequest(), v1, m_orginator == OrderConstants.LINKED, m_userReq.owner());
    }

    private final class MutualFundsUpdater
        implements SecDefProcessor
    {

        @Override
        public void process(final SecDefResponse secDef)
        {
            BusyIndicator.stop(MutualFundDlg.this);
            // The busy indicator is stopped at once, but the reload and layout update are queued
            // through ArrayChecks.runLater instead of running inside process.
            ArrayChecks.runLater(new Runnable() {

                @Override
                public void run()
                {
                    refreshContent(secDef.getDefinition());
                    updateLayout();
                }
            });
        }

        private MutualFundsUpdater()
        {
        }
    }

}
