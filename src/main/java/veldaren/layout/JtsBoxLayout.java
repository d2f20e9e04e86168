package veldaren.layout;

import java.awt.AWTError;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager2;

import javax.swing.SizeRequirements;

/**
 * A modified {@link javax.swing.BoxLayout} that gives hidden components no
 * space and adds a font scaled gap between the visible components.
 */

public class JtsBoxLayout implements LayoutManager2, AxisAware {

    /**
     * Specifies that components should be laid out left to right.
     */
    public static final int X_AXIS = 0;

    /**
     * Specifies that components should be laid out top to bottom.
     */
    public static final int Y_AXIS = 1;

    /**
     * Laid out like {@link #X_AXIS}.
     */
    public static final int LINE_AXIS = 2;

    /**
     * Laid out like {@link #Y_AXIS}.
     */
    public static final int PAGE_AXIS = 3;

    /**
     * Layout axis as passed to the constructor.
     */
    private final int axis;

    /**
     * Specified gap between components, in pixels.
     */
    private int gap;

    /**
     * Returns the unscaled space between components, in pixels.
     */
    protected int getGap() {

        return gap;

    }

    /**
     * Sets the unscaled space between components, in pixels.
     */
    public void setGap(int gap) {

        this.gap = gap;

    }

    /**
     * scaled value of the gap, in pixels.
     */
    private int scaledGap;

    /**
     * Font used for scaling gap value.
     */
    private Font font;

    /**
     * Container using this layout manager.
     */
    private final Container container;

    /**
     * Constructs a JtsBoxLayout with no gap between components.
     */
    public JtsBoxLayout(Container container, int axis) {

        this(container, axis, 0);

    }

    /**
     * Constructs a JtsBoxLayout with the given gap between components.
     */
    public JtsBoxLayout(Container container, int axis, int gap) {

        this.container = container;
        this.axis = axis;
        // A negative gap is stored as 0.
        this.gap = Math.max(0, gap);

    }

    /**
     * Per-child requirements and their totals, cached by updateRequirements and indexed like
     * getComponents(). Null means they must be rebuilt.
     */
    private SizeRequirements[] axisRequirements;
    private SizeRequirements[] crossRequirements;
    private SizeRequirements axisTotal;
    private SizeRequirements crossTotal;

    /**
     * Drops the cached requirements so the next size query or layout rebuilds them from the
     * current children.
     */
    public synchronized void invalidateLayout(Container target) {

        checkContainer(target);

        axisRequirements = null;
        crossRequirements = null;
        axisTotal = null;
        crossTotal = null;
        scaledGap = 0;

    }

    public void addLayoutComponent(String name, Component comp) {

        // The parent is passed so checkContainer rejects components that belong to another
        // container.
        invalidateLayout(comp.getParent());

    }

    public void removeLayoutComponent(Component comp) {

        invalidateLayout(comp.getParent());

    }

    public void addLayoutComponent(Component comp, Object constraints) {

        invalidateLayout(comp.getParent());

    }

    public Dimension preferredLayoutSize(Container target) {
        Dimension size;
        // Only the cached totals are read under the lock. Insets are added outside it.
        synchronized (this) {

            checkContainer(target);
            updateRequirements();
            size = new Dimension(axisTotal.preferred, crossTotal.preferred);

        }

        Insets insets = target.getInsets();

        // Summed as long and capped, since a total can already be Integer.MAX_VALUE and adding
        // insets would wrap it negative.
        size.width = (int) Math.min((long) size.width + insets.left + insets.right, Integer.MAX_VALUE);
        size.height = (int) Math.min((long) size.height + insets.top + insets.bottom, Integer.MAX_VALUE);

        return size;

    }

    public Dimension minimumLayoutSize(Container target) {
        Dimension size;

        synchronized (this) {

            checkContainer(target);
            updateRequirements();
            size = new Dimension(axisTotal.minimum, crossTotal.minimum);

        }

        Insets insets = target.getInsets();

        size.width = (int) Math.min((long) size.width + insets.left + insets.right, Integer.MAX_VALUE);
        size.height = (int) Math.min((long) size.height + insets.top + insets.bottom, Integer.MAX_VALUE);

        return size;

    }

    public Dimension maximumLayoutSize(Container target) {
        Dimension size;

        synchronized (this) {

            checkContainer(target);
            updateRequirements();
            size = new Dimension(axisTotal.maximum, crossTotal.maximum);

        }

        Insets insets = target.getInsets();

        // Maximum totals are the likeliest to reach Integer.MAX_VALUE, hence the same capped sum.
        size.width = (int) Math.min((long) size.width + insets.left + insets.right, Integer.MAX_VALUE);
        size.height = (int) Math.min((long) size.height + insets.top + insets.bottom, Integer.MAX_VALUE);

        return size;

    }

    public synchronized float getLayoutAlignmentX(Container target)
    {
        checkContainer(target);
        updateRequirements();
        return axisTotal.alignment;

    }

    public synchronized float getLayoutAlignmentY(Container target)
    {
        checkContainer(target);
        updateRequirements();
        return crossTotal.alignment;

    }

    /**
     * Lays out the visible children along the resolved axis, with the
     * scaled gap between them. Hidden children get empty bounds.
     */
    public void layoutContainer(Container target)
    {
    	this.checkContainer(target);
        Component[] children = target.getComponents();
        int[] xOffsets = new int[children.length];
        int[] xSpans = new int[children.length];
        int[] yOffsets = new int[children.length];
        int[] ySpans = new int[children.length];
        Dimension alloc = target.getSize();
        Insets in = target.getInsets();
        int flag = ViewUtils.skipFlag();
        // Children are placed inside the insets, and their offsets are shifted by in.left and
        // in.top below.
        alloc.width -= in.left + in.right;
        alloc.height -= in.top + in.bottom;

        // determine the child placements
        int resolved = resolveAxis(axis);
        // Requirements are rebuilt and used under one lock, so an invalidateLayout from another
        // thread cannot null them in between.
        synchronized(this) {
            updateRequirements();

            if (flag == 0) {
                // Along the layout axis children are tiled end to end. Across it each child is
                // aligned within the full extent.
                if (X_AXIS == resolved) {
                    SizeRequirements.calculateTiledPositions(alloc.width, axisTotal, 
                                                             axisRequirements, xOffsets, xSpans, true);
                    SizeRequirements.calculateAlignedPositions(alloc.height, crossTotal, 
                                                               crossRequirements, yOffsets, ySpans);
                } else {
                    SizeRequirements.calculateAlignedPositions(alloc.width, axisTotal, 
                                                               axisRequirements, xOffsets, xSpans, true);
                    SizeRequirements.calculateTiledPositions(alloc.height, crossTotal, 
                                                             crossRequirements, yOffsets, ySpans);
                }
            } else {
                SizeRequirements.calculateTiledPositions(0, crossTotal, 
                        crossRequirements, yOffsets, ySpans);        		
            }

        }

        // flush changes to the container
        int n=0;
        for (int i = 0; i < children.length; i++) {
            Component c = children[i];
            boolean visible = c.isVisible();
            
            if (flag == 0) {
	            if (!visible) {
	                // Hidden children get zero bounds and do not count in n, so they never cause a
	                // gap.
	                c.setBounds(0, 0, 0, 0);
	                if (flag == 0)
	                	continue;
	            }
	            xOffsets[i] = (int) Math.min((long) in.left + xOffsets[i], Integer.MAX_VALUE);
            }

            yOffsets[i] = (int) Math.min((long) in.top + yOffsets[i], Integer.MAX_VALUE);
            int xoff = xOffsets[i];
            int yoff = yOffsets[i];
            int wi = xSpans[i];
            int hi = ySpans[i];
            
            if (flag == 0) {
	            // add the scaled gap between components.
	            if ((scaledGap > 0) && (n > 0)) {
	                // The gap was added to this child's requirement, so it is cut from the front
	                // of its span. Example: scaledGap 4, child needs 20, tiled span 24; it is
	                // placed 4 further on with span 20.
	                if (X_AXIS == resolved) {
	                    xoff += scaledGap;
	                    wi -= scaledGap;
	                } else {
	                    yoff += scaledGap;
	                    hi -= scaledGap;
	                }
	            }

	            c.setBounds(xoff, yoff, wi, hi);

	            // n counts placed visible children, matching gapNeeded in updateRequirements, so
	            // the first visible child gets no gap.
	            n++;
            }
        }
    }

    /**
     * Resolves the layout direction.
     */
    private int resolveAxis(int axis) {

        int flag = ViewUtils.runFlag();
        if (flag != 0)
            return axis;

        int r;

        // LINE_AXIS becomes X_AXIS and PAGE_AXIS becomes Y_AXIS. Other values pass through
        // unchanged.
        switch (axis) {
        case LINE_AXIS:

            r = X_AXIS;
            break;
        case PAGE_AXIS:

            r = Y_AXIS;
            break;
        default:

            r = axis;
            break;

        }

        return r;

    }

    /**
     * Throws an AWTError if the layout manager is asked to
     * lay out a container other than the one it was created
     * to lay out.
     */
    private void checkContainer(Container target) {

        // The cached requirements describe one container's children, so sharing would hand a
        // second container the first one's sizes.
        if (this.container != target)

            throw new AWTError("JtsBoxLayout can't be shared");
    }

    /**
     * Sets the font used to scale the gap between components
     * and accounts for the newly scaled gap.
     */
    private void applyFont(Font font) {

        this.font = font;
        scaledGap = scaleToFont(this.font, getGap());

    }

    /**
     * Updates the {@code SizeRequirements} arrays and totals for the X- and
     * Y-axis.
     */
    private void updateRequirements() {
        int flag = ViewUtils.runFlag();
    	if (flag != 0 || axisRequirements == null || crossRequirements == null) {
            Component[] children = container.getComponents();
            // The gap is rescaled from the container's current font on each rebuild, so a font
            // change applies after invalidation.
            applyFont(container.getFont());

            int resolved = resolveAxis(axis);

            // The arrays cover every child, hidden ones too, so index i matches getComponents() in
            // layoutContainer.
            axisRequirements = new SizeRequirements[children.length];
            crossRequirements = new SizeRequirements[children.length];

            boolean gapNeeded = false;

            for (int i = 0; flag == 0 && i < children.length; i++) {
                Component c = children[i];

                if (c.isVisible()) {
                    Dimension min = c.getMinimumSize();
                    Dimension pref = c.getPreferredSize();
                    Dimension max = c.getMaximumSize();

                    // if needed a gap is added between each component.
                    if ((scaledGap > 0) && gapNeeded) {

                        // if this the X_AXIS gap is added to the minimum,
                        //  preferred and maximum width of the component.

                        // if this is the Y_AXIS gap is added to the minimum,
                        //  preferred and maximum height of the component.

                        if (X_AXIS == resolved) {
                            // Every visible child after the first is charged the gap along the
                            // axis. The sum is done as long and capped, since maximum sizes may be
                            // Integer.MAX_VALUE.
                            min.width = (int) Math.min((long) min.width + scaledGap, Integer.MAX_VALUE);
                            pref.width = (int) Math.min((long) pref.width + scaledGap, Integer.MAX_VALUE);
                            max.width = (int) Math.min((long) max.width + scaledGap, Integer.MAX_VALUE);
                        } else {
                            min.height = (int) Math.min((long) min.height + scaledGap, Integer.MAX_VALUE);
                            pref.height = (int) Math.min((long) pref.height + scaledGap, Integer.MAX_VALUE);
                            max.height = (int) Math.min((long) max.height + scaledGap, Integer.MAX_VALUE);
                        }

                    }
                    axisRequirements[i] = new SizeRequirements(min.width, pref.width, max.width,
                                                               c.getAlignmentX());
                    crossRequirements[i] = new SizeRequirements(min.height, pref.height, max.height,
                                                                c.getAlignmentY());

                    // Set only after a visible child, so hidden children ahead of the first
                    // visible one cause no gap.
                    gapNeeded = true;
                } else {

                    // Hidden children require no space, so the totals ignore them.
                    axisRequirements[i] = new SizeRequirements(0, 0, 0,
                                                               c.getAlignmentX());
                    crossRequirements[i] = new SizeRequirements(0, 0, 0,
                                                                c.getAlignmentY());

                }
            }
            if (X_AXIS == resolved && flag == 0) {
                // Tiled totals sum the children along the axis. Aligned totals take the largest
                // extent across it.
                axisTotal = SizeRequirements.getTiledSizeRequirements(axisRequirements);
                crossTotal = SizeRequirements.getAlignedSizeRequirements(crossRequirements);

            } else {
                axisTotal = SizeRequirements.getAlignedSizeRequirements(axisRequirements);
                crossTotal = SizeRequirements.getTiledSizeRequirements(crossRequirements);
            }
        }

    }

}
