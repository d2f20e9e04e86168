/*
 * Copies from the source component through Swing's shared copy action.
 */
package pelbetec;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.TransferHandler;

import jclient.ApplicationMode;
import jclient.ClientSession;

import trader.common.tag.ColumnTag;

/**
 * Copies the page's selection (the selected table rows) to the clipboard.
 */
public class PageEditCopy extends HotkeyAction {

    public PageEditCopy() {
        super(new ColumnTag("COPY", "Copy"), ApplicationMode.UNKNOWN);
    }

    @Override
    public void perform(ClientSession session, Component component) throws HotkeyException {
        // The copy action works through the component's TransferHandler, so a null source, a
        // non-Swing source or a source without a handler raises this error instead.
        if (!(component instanceof JComponent) || ((JComponent) component).getTransferHandler() == null) {
            throw new HotkeyException("Nothing to copy");
        }
        Action copy = TransferHandler.getCopyAction();
        // Swing's copy action takes the component to copy from as the event source; the command is
        // the action's own name.
        copy.actionPerformed(new ActionEvent(component, ActionEvent.ACTION_PERFORMED, (String) copy.getValue(Action.NAME)));
    }
}
