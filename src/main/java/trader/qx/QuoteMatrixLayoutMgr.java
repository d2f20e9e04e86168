/*
 * Loads the predefined column layouts for the quote matrix, marks them read-only and sets default
 * column widths, choosing its path by whether PageActions.getFlags() returns null. populateLayouts
 * runs the superclass load first, because the lookup and marking that follow work on the layouts
 * that load leaves in this list. Custom sizing is turned off.
 */
package trader.qx;

import jclient.ClientSession;

import jcolumn.ArLayout;
import jcolumn.Layout;
import jcolumn.LayoutKind;

public class QuoteMatrixLayoutMgr extends ArLayout {
  public static final String layoutName = "QX Layout";
  private static final Class<?>[] layoutClasses = {QuoteMatrixLayout.class};

  @Override 
  public Class<?>[] getLayoutClasses()                                  { return layoutClasses; }
  @Override
  protected boolean allowsCustomSizing()                                { return false; }

  @Override
  public void populateLayouts(ClientSession session) {
    int[] flags = PageActions.getFlags();
    QuoteMatrixLayout qmLayout = null;
    super.populateLayouts(session);
    Layout layout = findLayout("Quote Matrix");
    // a Quote Matrix layout is only added when none is present yet
    if( flags == null || layout == null) {
      // With flags, the layout is taken from the session's layout manager instead of from this
      // list.
      if( flags != null) {
        layout = session.getLayoutManager().findLayout("Quote Matrix");
      }
      if( layout != null) {
        qmLayout = new QuoteMatrixLayout(layout);
        qmLayout.initialize(session);
        add(qmLayout);
      }
    }
    for(int i = 0; i < size(); i++) {
      Layout l = get(i);
      l.setPredefined(true);
      l.setReadOnly(true);
      // Without flags, only the first layout in the list is marked.
      if( flags == null) {
        break;
      }
    }
  }

  public static void applyDefaultSizes(Layout layout) {
    int[] flags = PageActions.getFlags();
    if( flags != null) {
      if( layout.getKind() == LayoutKind.STANDARD) {
        layout.columnWidths().setWidth(99,70);
        layout.columnWidths().setWidth(7,64);
        layout.columnWidths().setWidth(8,54);
        layout.columnWidths().setWidth(16,54);
      }
      // With flags, the fixed widths below go only to EXTENDED layouts; without flags, they go
      // only to STANDARD ones.
      if( layout.getKind() != LayoutKind.EXTENDED) {
        return;
      }
    } else if( layout.getKind() != LayoutKind.STANDARD) {
      return;
    }
    layout.columnWidths().setFixedWidth(136,140);
    layout.columnWidths().setFixedWidth(47,90);
  }
}
