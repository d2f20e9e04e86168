/*
 * An interactive table that takes its title as its component name, applies starting column widths
 * and keeps a content provider. It sends pop-up triggers from mouse presses and releases to an
 * overridable hook. The mouse listener is added in the constructor and removed in destroy.
 */
package trader.common.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import belvalio.IContentProvider;
import jtable.basic.InteractiveTable;

/** A table of a window's content, named by its title, with its columns' starting widths. */
public class ProfilableJtsTable extends InteractiveTable
{
    private final IContentProvider m_contentProvider;
    /**
     * Listens to both press and release because platforms differ in which of the two events is the
     * pop-up trigger.
     */
    private final MouseListener m_popupListener = new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent e)
        {
            popup(e);
        }

        @Override
        public void mouseReleased(MouseEvent e)
        {
            popup(e);
        }
    };

    public ProfilableJtsTable(TableModel model, TableColumnModel columnModel, IContentProvider contentProvider, String title, int[] widths)
    {
        super(model, columnModel);
        m_contentProvider = contentProvider;
        setName(title);
        // Extra widths or extra columns are ignored, and a null array leaves the widths alone. For
        // example, widths {80, 120} on three columns set only the first two.
        for (int i = 0; widths != null && i < widths.length && i < columnModel.getColumnCount(); i++) {
            columnModel.getColumn(i).setPreferredWidth(widths[i]);
        }
        addMouseListener(m_popupListener);
    }

    public IContentProvider getContentProvider()
    {
        return m_contentProvider;
    }

    private void popup(MouseEvent e)
    {
        if (e.isPopupTrigger()) {
            onPopupTrigger(e);
        }
    }

    /**
     * Does nothing by default, so a plain table shows no menu unless a subclass overrides this.
     */
    protected void onPopupTrigger(MouseEvent event)
    {
    }

    @Override
    public void destroy()
    {
        // Removes the listener before the parent's teardown, so the table stops handling pop-up
        // triggers.
        removeMouseListener(m_popupListener);
        super.destroy();
    }
}
