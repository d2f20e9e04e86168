/*
 * Static Swing helpers for table overlays. They forward mouse events to the deepest component
 * under a point and look up the root, glass, layered and top-level panes. They find table cells
 * and typed ancestors, build and paint small vector shapes (diamonds, octagons, tab outlines,
 * round arrow and split buttons), copy list models and tear down component trees. Many methods
 * null-check the shared state array before branching; the static initializer gives it a
 * four-element array, so the non-null branches run unless setState is handed null. The circle,
 * diamond and round-button painters put back the caller's colour, paint or antialiasing hint
 * before returning.
 */
package qmor;

import feature.mdbuttons.ButtonTable;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import jtable.basic.CellRendererContext;

import jutils.AppUtils;

import twslaunch.trader.common.Disposable;

public class SwingHelper {

    private static final float SQRT_2;
    /**
     * Only ever null-checked here, never indexed; a non-null value selects the full behaviour of
     * each method that reads it.
     */
    private static int[] state;

    static {
        int[] initialState = new int[4];
        // Used by createOctagonPath to size the corner cuts and straight edges.
        SQRT_2 = (float) Math.sqrt(2.0);
        setState(initialState);
    }

    private SwingHelper() {
    }

    /**
     * Converts the event point from the source into forwardTo's coordinates, finds the deepest
     * component there, redispatches a converted copy of the event to it and returns it; null when
     * nothing lies under the point.
     */
    public static Component forwardMouseEvent(Component forwardTo, MouseEvent e) {
        Component source = (Component) e.getSource();
        int[] iArr = getState();
        Point point = SwingUtilities.convertPoint(source, e.getPoint(), forwardTo);
        Component component = SwingUtilities.getDeepestComponentAt(forwardTo, point.x, point.y);
        if (iArr != null && component == null) {
            return null;
        }
        Component component2 = component;
        Component parent = component2.getParent();
        if (iArr != null) {
            // a ButtonTable inside a JTable hands the event on to its parent
            if ((parent instanceof JTable) && (component instanceof ButtonTable)) {
                component2 = component.getParent();
            }
            // The event is converted from the original source, so its point lands in the target's
            // own coordinates.
            parent = source;
        }
        component2.dispatchEvent(SwingUtilities.convertMouseEvent(parent, e, component2));
        return component2;
    }

    /**
     * Detaches child, then revalidates the former parent only when validate is true so its layout
     * reflects the removal; a child with no parent is left alone.
     */
    public static void removeFromParent(Component child, boolean validate) {
        int[] iArr = getState();
        Container container = child.getParent();
        if (iArr != null) {
            if (container == null) {
                return;
            }
            container.remove(child);
            if (!validate) {
                return;
            }
        }
        container.validate();
    }

    /**
     * Returns the glass pane of the enclosing JRootPane, or null when the component sits outside
     * any root pane.
     */
    public static Component getGlassPane(Component component) {
        int[] iArr = getState();
        JRootPane rootPane = SwingUtilities.getRootPane(component);
        if (iArr != null) {
            return rootPane != null ? rootPane.getGlassPane() : null;
        }
        return rootPane;
    }

    public static JLayeredPane getLayeredPane(Component component) {
        JRootPane rootPane = SwingUtilities.getRootPane(component);
        int[] iArr = getState();
        // Outside a root pane there is no layered pane to return.
        if (iArr != null && rootPane == null) {
            return null;
        }
        return rootPane.getLayeredPane();
    }

    /**
     * Prefers the root pane's content pane; with no root pane it falls back to the containing
     * window, which SwingUtilities gives as null when there is none.
     */
    public static Container getTopContainer(Component component) {
        int[] iArr = getState();
        JRootPane rootPane = SwingUtilities.getRootPane(component);
        Component component2 = rootPane;
        if (iArr != null) {
            if (rootPane != null) {
                return rootPane.getContentPane();
            }
            component2 = component;
        }
        return SwingUtilities.getWindowAncestor(component2);
    }

    /**
     * The walk starts at component itself, so a component that already is a cls instance is
     * returned unchanged; a null class or a chain that ends without a match gives null.
     */
    public static <T extends Component> T findAncestor(Class<T> cls, Component component) {
        int[] iArr = getState();
        if (cls == null) {
            return null;
        }
        while (component != null) {
            if (iArr == null || cls.isInstance(component)) {
                break;
            }
            component = component.getParent();
        }
        if (component == null) {
            return null;
        }
        return cls.cast(component);
    }

    /**
     * A rectangle comes back only when both the column and the row under the point are
     * non-negative; a point past the last row or column, or a null table or point, yields null.
     */
    public static Rectangle getCellRectAt(JTable jTable, Point point, boolean includeSpacing) {
        int[] iArr = getState();
        Rectangle rectangle = null;
        if (jTable != null && point != null) {
            int columnAtPoint = jTable.columnAtPoint(point);
            int rowAtPoint = jTable.rowAtPoint(point);
            int index = columnAtPoint;
            if (iArr != null) {
                if (index < 0) {
                    return rectangle;
                }
                // The index variable is reused: the column is checked first, then the row.
                index = rowAtPoint;
            }
            if (index >= 0) {
                rectangle = jTable.getCellRect(rowAtPoint, columnAtPoint, includeSpacing);
            }
        }
        return rectangle;
    }

    public static TableCellOverlay createOverlay(JTable jTable, CellRendererContext cRC, Point point) {
        return new TableCellOverlay(point, jTable, cRC, null);
    }

    /**
     * Fills a circle of diameter width whose bounding box starts at (x, y), then restores the
     * previous colour.
     */
    public static void fillCircle(Graphics graphics, Color color, int x, int y, int width) {
        Graphics2D graphics2D = (Graphics2D) graphics;
        Color color2 = graphics.getColor();
        graphics2D.setColor(color);
        graphics2D.fillOval(x, y, width, width);
        graphics.setColor(color2);
    }

    public static void fillDiamond(Graphics graphics, Color color, int x, int y, int width, int height) {
        paintDiamond(graphics, color, x, y, width, height, true);
    }

    /**
     * Vertices are the midpoints of the box edges: for x 0, y 0, width 10, height 6 they are
     * (0,3), (5,0), (10,3) and (5,6).
     */
    public static void paintDiamond(Graphics graphics, Color color, int x, int y, int width, int height, boolean fill) {
        Graphics2D graphics2D = (Graphics2D) graphics;
        int[] iArr = getState();
        Color color2 = graphics.getColor();
        int i = width / 2;
        int i2 = height / 2;
        graphics2D.setColor(color);
        if (iArr != null) {
            if (fill) {
                graphics2D.fillPolygon(new int[]{x, x + i, x + width, x + i}, new int[]{y + i2, y, y + i2, y + height}, 4);
                graphics.setColor(color2);
                return;
            }
            // Outline mode draws with a 2-pixel stroke; only the colour is put back afterwards.
            graphics2D.setStroke(new BasicStroke(2.0f));
        }
        graphics2D.drawPolygon(new int[]{x, x + i, x + width, x + i}, new int[]{y + i2, y, y + i2, y + height}, 4);
        graphics.setColor(color2);
    }

    /**
     * Fills a small right-pointing triangle centred vertically on y + height/2 with its tip 6
     * pixels right of x; for y 10 and height 20 the points are (x,17), (x,23) and (x+6,20). The
     * new colour stays set.
     */
    public static void fillTriangle(Graphics graphics, Color color, int x, int y, int width, int height) {
        Polygon polygon = new Polygon();
        Graphics2D graphics2D = (Graphics2D) graphics;
        graphics2D.setColor(color);
        polygon.addPoint(x, (y + (height / 2)) - 3);
        polygon.addPoint(x, (y + (height / 2)) + 3);
        polygon.addPoint((x + 3) + 3, y + (height / 2));
        graphics2D.fillPolygon(polygon);
    }

    /**
     * Closed triangle whose left edge runs from (x,y) to (x,y+height) and whose tip is at
     * (x+width, y+height/2).
     */
    public static GeneralPath createArrowPath(float x, float y, float width, float height) {
        float f = height;
        GeneralPath generalPath = new GeneralPath();
        generalPath.moveTo(x, y);
        generalPath.lineTo(x + width, (f / 2.0f) + y);
        generalPath.lineTo(x, y + f);
        generalPath.lineTo(x, y);
        return generalPath;
    }

    /**
     * The tip is tabHeight wide and the body takes the rest, so both together span width; width 50
     * and tabHeight 12 give a 38-wide body and a 12-wide tip.
     */
    public static GeneralPath createTabPath(float x, float y, float width, float tabHeight) {
        float width2 = width - tabHeight;
        return createShapePath(x, y, width2, tabHeight, width2, tabHeight);
    }

    /**
     * The arrow starts at the rectangle's right edge and shares its height, so the two parts join
     * into one pointed tab outline.
     */
    public static GeneralPath createShapePath(float x, float y, float containerHeight, float height, float rectWidth, float arrowWidth) {
        GeneralPath generalPath = new GeneralPath();
        generalPath.append(new Rectangle2D.Float(x, y, rectWidth, height), true);
        generalPath.append(createArrowPath(x + rectWidth, y, arrowWidth, height), true);
        return generalPath;
    }

    /**
     * radius is the side of the bounding square: each corner cut is side/(2+√2) and each straight
     * edge side·√2/(2+√2), so two cuts plus one edge equal the side and all eight edges are equal.
     * For side 10 the cut is about 2.93 and the edge about 4.14.
     */
    public static GeneralPath createOctagonPath(float x, float y, float radius) {
        float f = radius;
        float f2 = f / (2.0f + SQRT_2);
        float sqrt = (f * SQRT_2) / (2.0f + SQRT_2);
        GeneralPath generalPath = new GeneralPath();
        generalPath.moveTo(x, y + f2);
        generalPath.lineTo(x + f2, y);
        generalPath.lineTo(x + f2 + sqrt, y);
        generalPath.lineTo(x + (2.0f * f2) + sqrt, y + f2);
        generalPath.lineTo(x + (2.0f * f2) + sqrt, y + f2 + sqrt);
        generalPath.lineTo(x + f2 + sqrt, y + (2.0f * f2) + sqrt);
        generalPath.lineTo(x + f2, y + (2.0f * f2) + sqrt);
        generalPath.lineTo(x, y + f2 + sqrt);
        generalPath.lineTo(x, y + f2);
        return generalPath;
    }

    /**
     * Takes the component's foreground and background and always paints the pressed shade.
     */
    public static void paintButton(Graphics2D graphics2D, JComponent jComponent, float x, float y, float width, float height) {
        paintGradientButton(graphics2D, jComponent.getForeground(), jComponent.getBackground(), true, x, y, width, height);
    }

    /**
     * The gradient starts two steps darker than gradientColor and ends two steps brighter when
     * pressed, one step brighter otherwise.
     */
    public static void paintGradientButton(Graphics2D graphics2D, Color foreground, Color gradientColor, boolean isPressed, float x, float y, float width, float height) {
        Color color = gradientColor.darker().darker();
        if (isPressed) {
            gradientColor = gradientColor.brighter().brighter();
        } else {
            gradientColor = gradientColor.brighter();
        }
        paintArrowButton(graphics2D, foreground, x, y, width, height, color, gradientColor, null);
    }

    /**
     * Fills a circle of diameter height at the right end of the x..x+width span with a
     * left-to-right gradient, then a downward-pointing triangle inside it. excludedClipRect does
     * no clipping: its x, y, width and height shift the triangle's vertices and count as zero when
     * it is null.
     */
    public static void paintArrowButton(Graphics2D graphics2D, Color arrowColor, float x, float y, float width, float height, Color gradientStart, Color gradientEnd, Rectangle excludedClipRect) {
        int i;
        int i2;
        int i3;
        int i4;
        Object renderingHint = graphics2D.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        int[] iArr = getState();
        graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Paint paint = graphics2D.getPaint();
        if (iArr != null) {
            i = excludedClipRect == null ? 0 : excludedClipRect.x;
        } else {
            i = excludedClipRect.x;
        }
        if (iArr != null) {
            i2 = excludedClipRect == null ? 0 : excludedClipRect.width;
        } else {
            i2 = excludedClipRect.width;
        }
        if (iArr != null) {
            i3 = excludedClipRect == null ? 0 : excludedClipRect.y;
        } else {
            i3 = excludedClipRect.y;
        }
        if (iArr != null) {
            i4 = excludedClipRect == null ? 0 : excludedClipRect.height;
        } else {
            i4 = excludedClipRect.height;
        }
        Rectangle2D shape = new Rectangle2D.Float(x + width - height, y, height, height);
        Arc2D arcShape = new Arc2D.Float(shape, 0.0f, 360.0f, 0);
        Rectangle rect = shape.getBounds();
        graphics2D.setPaint(new GradientPaint(rect.x, rect.y, gradientStart, rect.x + rect.width, rect.y, gradientEnd));
        graphics2D.fill(arcShape);
        graphics2D.setPaint(arrowColor);
        Rectangle rect3 = shape.getBounds();
        GeneralPath path = new GeneralPath();
        // For a 20-pixel circle at (0,0) with no offsets the vertices are (4, 6.67), (16, 6.67)
        // and (10, 15).
        path.moveTo(rect3.x + rect3.width / 5.0f + i + i2, rect3.y + rect3.height / 3.0f + i3);
        path.lineTo((float) rect3.x + (float) Math.ceil(rect3.width * 4.0f / 5.0f) + i - i2,
                rect3.y + rect3.height / 3.0f + i3);
        path.lineTo(rect3.x + rect3.width / 2.0f + i, rect3.y + rect3.height * 3.0f / 4.0f - i4);
        path.closePath();
        graphics2D.fill(path);
        graphics2D.setPaint(paint);
        graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, renderingHint);
        if (iArr == null) {
            AppUtils.ag("U1JAKb");
        }
    }

    public static void paintSplitButton(Graphics2D graphics2D, Color gradientStart, Color gradientEnd, Color primaryColor, float f, float f2, float f3, float f4) {
        paintSplitButtonBase(graphics2D, gradientStart, gradientEnd, primaryColor, f, f2, f3, f4, false);
    }

    public static void paintSplitButtonFilled(Graphics2D graphics2D, Color gradientStart, Color gradientEnd, Color primaryColor, float f, float f2, float f3, float f4) {
        paintSplitButtonBase(graphics2D, gradientStart, gradientEnd, primaryColor, f, f2, f3, f4, true);
    }

    /**
     * Paints the same gradient circle as paintArrowButton, then a horizontal bar inset 4 pixels on
     * each side, plus a vertical bar only when isFilled is true. paintSplitButton therefore shows
     * a minus sign and paintSplitButtonFilled a plus sign.
     */
    public static void paintSplitButtonBase(Graphics2D graphics2D, Color gradientStart, Color gradientEnd, Color primaryColor, float x, float y, float width, float height, boolean isFilled) {
        Object renderingHint = graphics2D.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Paint paint = graphics2D.getPaint();
        int[] iArr = getState();
        Font font = graphics2D.getFont();
        Rectangle2D shape = new Rectangle2D.Float(x + width - height, y, height, height);
        Arc2D arcShape = new Arc2D.Float(shape, 0.0f, 360.0f, 0);
        Rectangle bounds = shape.getBounds();
        graphics2D.setPaint(new GradientPaint(bounds.x, bounds.y, gradientStart, bounds.x + bounds.width, bounds.y, gradientEnd));
        graphics2D.fill(arcShape);
        graphics2D.setPaint(primaryColor);
        int i3 = bounds.width / 2;
        int i4 = bounds.height / 2;
        int drawVertical = bounds.height % 2;
        if (iArr != null) {
            if (drawVertical == 1) {
                // Odd heights round the half height up: for height 15, i4 becomes 8 and the
                // horizontal bar sits 9 pixels below the top.
                i4++;
            }
            drawVertical = isFilled ? 1 : 0;
        }
        if (drawVertical != 0) {
            // The vertical bar is centred horizontally and runs from 4 pixels below the top to 4
            // above the bottom.
            graphics2D.fillRect(bounds.x + i3, bounds.y + 4, 1, bounds.height - 8);
        }
        graphics2D.fillRect(bounds.x + 4, bounds.y + i4 + 1, bounds.width - 8, 1);
        graphics2D.setFont(font);
        graphics2D.setPaint(paint);
        graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, renderingHint);
        if (AppUtils.ab() != null) {
            // Swapping in another non-null array keeps every state check in this class on its
            // non-null branch.
            setState(new int[3]);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Collection<E>, E> T copyInto(ListModel model, T target) {
        int[] iArr = getState();
        int i = 0;
        while (i < model.getSize()) {
            if (iArr == null) {
                return target;
            }
            target.add((E) model.getElementAt(i));
            i++;
        }
        return target;
    }

    /**
     * Depth-first: children are torn down before their container, and destroy() runs only on
     * components that implement Disposable; null is ignored.
     */
    public static void destroyTree(Component component) {
        int[] iArr = getState();
        if (iArr != null && component == null) {
            return;
        }
        boolean applies = component instanceof Container;
        if (iArr != null) {
            if (applies) {
                for (Component component2 : ((Container) component).getComponents()) {
                    destroyTree(component2);
                }
            }
            applies = component instanceof Disposable;
        }
        if (!applies) {
            return;
        }
        ((Disposable) component).destroy();
    }

    /**
     * Any non-null array has the same effect whatever its length, since its elements are never
     * read.
     */
    public static void setState(int[] state) {
        SwingHelper.state = state;
    }

    public static int[] getState() {
        return state;
    }

}
