/*
 * Paints table header cells with a background taken from the table's ColumnTableModel header style
 * when it has custom colors, or from the shared JtsColorScheme otherwise, then draws vertical
 * separator lines on top. Client properties on the header, keyed by the constants below, choose
 * the font, foreground, separator color, hidden borders and whether the renderer component takes
 * the painted background. installUI builds a TableHeaderRendererPane and a
 * TableHeaderMouseHandler, each given this delegate. setMouseState stores the hover state that
 * isHoveredColumn compares against. Two sets of window classes decide whether a component's window
 * is allowed or marks the component as custom.
 */
package veldaren.plaf;

import feature.configure.ConfigureDialog;
import feature.farm.FarmDialog;
import feature.font.FontType;
import feature.integratedticket.IntegratedTicketWindow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Window;
import java.util.HashSet;
import java.util.Set;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import jalrotor.AccountWindow;

import jcolumn.ColumnTableModel;
import jcolumn.HeaderStyle;

import jexec.ExecutionsWindow;

import jutils.AppUtils;

import mivalia.DontObfuscate;

import trader.order.entry.OrderEntryDialog;

public class JtsLFTableHeaderUI extends BasicTableHeaderUI implements DontObfuscate
{
    /**
     * UIManager key. When its value is a Set, isCustomComponent checks the component's class
     * against it.
     */
    private static String USE_TABLE_HEADER_FONT_KEY = "useTableHeaderFont";

    /**
     * Header client property. Boolean.TRUE makes paintCellBackground set the renderer's background
     * and return early, so no "realBG" property is stored.
     */
    public static String OVERRIDE_FOCUS_BG_KEY = "OVERRIDE_FOCUS_BG";

    /**
     * Header client property. Only a Color value is used; anything else falls back to the
     * look-and-feel "TableHeader.foreground".
     */
    public static String CUSTOM_FOREGROUND_KEY = "thCustomRegFg";

    /**
     * Header client property. When it is absent or not a Font, getHeaderFont returns the global
     * font.
     */
    public static String CUSTOM_FONT_KEY = "thCustomRegFont";

    public static final String HEADER_COLOR_KEY = "thHeaderColor";

    public static final String HEADER_FLAG_KEY = "thHeaderFlag";

    public static final String HEADER_FOREGROUND = "thHeaderForeground";

    /**
     * Header client property. Boolean.TRUE makes paintCellBorders draw nothing.
     */
    public static final String HIDE_BORDERS = "thHideBorders";

    /**
     * Header client property for the separator line color. Any non-Color value gives black.
     */
    public static final String SEPARATOR_COLOR_KEY = "thSeparatorColor";

    public static final String STYLED_KEY = "thStyled";

    private static final String TABLE_HEADER_FOREGROUND = "TableHeader.foreground";

    /**
     * Matched by exact window class through getClass(), so subclasses of these windows are not
     * excluded.
     */
    private static final Set<Class<?>> excludedWindowClasses = new HashSet<Class<?>>();

    /**
     * Windows of exactly these classes make isCustomComponent true without consulting the
     * UIManager set.
     */
    private static final Set<Class<?>> includedWindowClasses = new HashSet<Class<?>>();

    static
    {
        excludedWindowClasses.add(OrderEntryDialog.class);
        excludedWindowClasses.add(ConfigureDialog.class);
        excludedWindowClasses.add(FarmDialog.class);
        excludedWindowClasses.add(AccountWindow.class);
        excludedWindowClasses.add(ExecutionsWindow.class);

        includedWindowClasses.add(IntegratedTicketWindow.class);
    }

    /**
     * Column index last passed to setMouseState. It is meaningful only while m_mouseEntered is
     * true.
     */
    private int m_columnAt;

    private boolean m_mouseEntered;

    protected JTableHeader getHeader()
    {
        return this.header;
    }

    public boolean isMouseEntered()
    {
        return m_mouseEntered;
    }

    public int getColumnAt()
    {
        return m_columnAt;
    }

    /**
     * If construction throws, the error is logged and a plain BasicTableHeaderUI is returned, so
     * the header still gets a delegate.
     */
    public static ComponentUI createUI(JComponent c)
    {
        try {
            return new JtsLFTableHeaderUI();
        } catch (Exception e) {
            AppUtils.logError(e);
            return new BasicTableHeaderUI();
        }
    }

    protected MouseInputListener createMouseInputListener()
    {
         return new TableHeaderMouseHandler(this);
    }

    public void installUI(JComponent c)
    {
        // Repeats the base installation steps instead of calling super, so the pane from
        // createRendererPane is the one added. header must be assigned first because the install
        // steps after it read that field.
        header = (JTableHeader) c;

        rendererPane = createRendererPane();
        header.add(rendererPane);

        installDefaults();
        installListeners();
        installKeyboardActions();
    }

    protected CellRendererPane createRendererPane()
    {
        return new TableHeaderRendererPane(this);
    }

    protected Font getHeaderFont()
    {
        if (header.getClientProperty(CUSTOM_FONT_KEY) == null)
        {
            return FontType.GLOBAL.font();
        }

        return header.getClientProperty(CUSTOM_FONT_KEY) instanceof Font ?
            (Font) header.getClientProperty(CUSTOM_FONT_KEY) : FontType.GLOBAL.font();
    }

    protected boolean isAllowedWindow(Component component)
    {
        Window window = SwingUtilities.getWindowAncestor(component);

        // A component that is not yet inside a window counts as allowed.
        return window == null ? true : !excludedWindowClasses.contains(window.getClass());
    }

    protected boolean isCustomComponent(Component component)
    {
        Window window = SwingUtilities.getWindowAncestor(component);

        // The window-class check wins. The UIManager set is consulted only when it fails, and only
        // a value that really is a Set is used.
        boolean isCustomComp = window == null ? false : includedWindowClasses.contains(window.getClass());

        if (!isCustomComp)
        {
            Object setObj = UIManager.get(USE_TABLE_HEADER_FONT_KEY);
            isCustomComp = setObj instanceof Set;

            if (isCustomComp)
            {
                isCustomComp = ((Set) setObj).contains(component.getClass());
            }
        }
        return isCustomComp;
    }

    protected boolean isHoveredColumn(int column, int lastColumn, int firstColumn)
    {
        if (header.getTable() == null)
        {
            return false;
        }
        else
        {
            // True only for the column equal to the stored index while the mouse is inside.
            // Without an attached table, no column counts as hovered.
            return m_mouseEntered && column == m_columnAt;
        }
    }

    /**
     * Records where the mouse is over the header; the hovered column paints in the hover style.
     */
    void setMouseState(boolean entered, int column)
    {
        m_mouseEntered = entered;
        m_columnAt = column;
    }

    private void onColumnChanged(Component component, int column)
    {
    }

    /**
     * The result is the same for every column: the header's Color property, or else the UIManager
     * foreground.
     */
    protected Color getCustomForeground(int column)
    {
        return header.getClientProperty(CUSTOM_FOREGROUND_KEY) instanceof Color ?
                (Color) header.getClientProperty(CUSTOM_FOREGROUND_KEY) :
                    UIManager.getColor(TABLE_HEADER_FOREGROUND);
    }

    /**
     * Fills the cell rectangle, then draws the borders so they sit on top of the fill. It then
     * hands the chosen background to the renderer component, either as its background or as a
     * "realBG" client property. The Graphics color is restored on both paths.
     */
    protected void paintCellBackground(Component component, Graphics g, int x, int y, int w, int h)
    {
        Color oldColor = g.getColor();

        Color ourBg;
        if (usesModelColors())
        {
            // This cast holds because usesModelColors has already checked for a non-null table and
            // a ColumnTableModel. The model's foreground is also pushed onto the renderer.
            HeaderStyle customModel = ((ColumnTableModel) getHeader().getTable().getModel()).getHeaderStyle();
            component.setForeground(customModel.getForeground());
            ourBg = customModel.getBackground();
        }
        else
        {
            ourBg = JtsColorScheme.getInstance().getTableHeaderBackground();
        }

        g.setColor(ourBg);
        g.fillRect(x, y, w, h);

        // Enforcing border on top of the component
        paintCellBorders(component, g, x, y, w, h);

        // The null check guards the early return. A null component simply gets neither the
        // background nor the property.
        if (component != null
            && Boolean.TRUE.equals(header.getClientProperty(OVERRIDE_FOCUS_BG_KEY)))
        {
            component.setBackground(ourBg);
            g.setColor(oldColor);
            return;
        }

        if (component instanceof JComponent)
        {
            ((JComponent)component).putClientProperty("realBG", ourBg);
        }

        g.setColor(oldColor);
    }

    protected void paintCellBorders(Component component, Graphics g, int x, int y, int w, int h)
    {
        int left, right;

        if (Boolean.TRUE.equals(header.getClientProperty(HIDE_BORDERS)))
        {
            return;
        }
        Object separator = header.getClientProperty(SEPARATOR_COLOR_KEY);
        g.setColor(separator instanceof Color ? (Color) separator : Color.BLACK);

        // Worked example: with x=50 and w=100, left is 49 and right is 149, so each cell's left
        // line lands on the previous cell's right edge. At x=0 the left line is clamped to 0 to
        // stay inside the header.
        if (x - 1 < 0)
        {
            left = 0;
        }
        else
        {
            left = x - 1;
        }

        right = x + w - 1;

        g.drawLine(right, y, right, y + h);
        g.drawLine(left, y, left, y + h);
    }

    /**
     * True only when a table is attached, its model is a ColumnTableModel, and that model's header
     * style reports custom colors.
     */
    private final boolean usesModelColors()
    {
        JTable table = getHeader().getTable();
        if (table != null)
        {
            TableModel model = table.getModel();
            return model instanceof ColumnTableModel
                && ((ColumnTableModel) model).getHeaderStyle().hasCustomColors();
        }
        return false;
    }
}
