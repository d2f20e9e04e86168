package veldaren.layout;

import java.awt.AWTError;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;

import javax.swing.JMenuItem;
import javax.swing.JScrollBar;
import javax.swing.SizeRequirements;

import feature.font.FontScaler;
import jutils.AppUtils;
import trader.workspace.predefined.ScreenFitter;

/**
 * A box layout for popup menus that gives hidden components no space and
 * shows a vertical scroll bar when the items are taller than the container.
 */
public class JtsPopupMenuLayout implements LayoutManager2 {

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
     * When true the scroll bar sits at the left edge and the items shift right by its width.
     * Otherwise it sits at the right.
     */
    private final boolean scrollOnLeft;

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
     * Scaler used to scale the gap; may be null.
     */
    private FontScaler scaler;

    /**
     * Container using this layout manager.
     */
    private final Container container;
    
    /**
     * Y_AXIS is 1, the value of JScrollBar.VERTICAL, so this bar is vertical. It is a child of the
     * container but gets no layout space.
     */
    private final JScrollBar scrollBar = new JScrollBar(Y_AXIS);

    /**
     * Mouse wheel listener added to the container.
     */
    private final MouseWheelListener wheelListener = new ScrollWheelHandler(this);

    /**
     * Mouse motion listener added to the scroll bar.
     */
    private final MouseMotionListener dragListener = new ScrollDragHandler(this);

    /**
     * Sets the scaler used to scale the gap.
     */
    public void setScaler(FontScaler scaler) {

        this.scaler = scaler;

    }

    /**
     * Returns the scaler used to scale the gap, or null.
     */
    protected FontScaler getScaler() {

        return this.scaler;

    }

    /**
     * Constructs a JtsPopupMenuLayout with no gap
     * set between components.
     */
    public JtsPopupMenuLayout(Container container, int axis, boolean scrollOnLeft) {

        this(container, axis, null, 0, scrollOnLeft);

    }

    /**
     * Constructs a JtsPopupMenuLayout with the specified gap
     * between components.
     */
    public JtsPopupMenuLayout(Container container, int axis, int gap, boolean scrollOnLeft) {

        this(container, axis, null, gap, scrollOnLeft);

    }

    /**
     * Constructs a JtsPopupMenuLayout with the specified gap
     * between components and a reference to the
     * {@code FontScaler}.
     */
    public JtsPopupMenuLayout(Container container, int axis, FontScaler scaler, int gap, boolean scrollOnLeft) {

    	this.container = container;
    	// The scroll bar becomes a child of the popup. layoutContainer keeps it at index 0.
    	this.container.add(scrollBar);
        this.axis = axis;
        this.scaler = scaler;
        // A negative gap is stored as 0.
        this.gap = Math.max(0, gap);
        scrollBar.addAdjustmentListener(new ScrollAdjustHandler(this));

        // Wheel events on the popup and drags on the bar go to handlers built from this layout.
        container.addMouseWheelListener(wheelListener);
        scrollBar.addMouseMotionListener(dragListener);
        this.scrollOnLeft = scrollOnLeft;
        
    }

    /**
     * Scrolls so the item sits near the middle of the view. Example: item at child index 11 of 21,
     * bar maximum 100, extent 20. Index 10 becomes 10 * 100 / 21 = 47, then 47 - 20 / 2 = 37.
     */
    public void scrollToItem(JMenuItem item) {
    	int flag = ViewUtils.skipFlag();
    	int index = -1;
    	int count = this.container.getComponentCount();  	
    	for (int i = 0; flag == 0 && i < count; i++) {
    		if (this.container.getComponent(i) == item) { 
    			// the scroll bar is the first child
    			index = i - 1;
    			break;
    		}
    	}
    	// An item that is not a child leaves the scroll position as it is.
    	if (flag == 0 && index == -1)
    		return;
    	
    	if (flag == 0 && index != 0)
    		index = Math.max(0, index * scrollBar.getMaximum() / count);
    	if (flag == 0)
    		index = Math.max(0, index - scrollBar.getModel().getExtent() / 2);
    	scrollBar.setValue(index);
    	
    	
    	// Laid out at once so the items move with the new value.
    	this.layoutContainer(this.container);
    
    }

    private SizeRequirements[] axisRequirements;
    private SizeRequirements[] crossRequirements;
    private SizeRequirements axisTotal;
    private SizeRequirements crossTotal;
    
    public synchronized void invalidateLayout(Container target) {

        checkContainer(target);

        axisRequirements = null;
        crossRequirements = null;
        axisTotal = null;
        crossTotal = null;
        scaledGap = 0;

    }

    /**
     * Invalidates the internal layout calculations.
     * The JtsPopupMenuLayout does not make use of layout
     * constraints.
     */
    public void addLayoutComponent(String name, Component comp) {

        invalidateLayout(comp.getParent());

    }

    /**
     * Invalidates the internal layout calculations.
     * The JtsPopupMenuLayout does not make use of layout
     * constraints.
     */
    public void removeLayoutComponent(Component comp) {

        invalidateLayout(comp.getParent());

    }

    /**
     * Adds the specified component to the layout.
     * The JtsPopupMenuLayout does not make use of layout
     * constraints, so this does nothing but invalidate the
     * internal layout calculations.
     */
    public void addLayoutComponent(Component comp, Object constraints) {

        invalidateLayout(comp.getParent());

    }

    /**
     * Returns the preferred size of the container based on
     * the results of {@link #updateRequirements}.
     */
    public Dimension preferredLayoutSize(Container target) {

        Dimension size;
        
        synchronized (this) {

            checkContainer(target);
            updateRequirements();
            size = new Dimension(axisTotal.preferred, crossTotal.preferred);

        }
        // Unlike the maximum size, the preferred and minimum sizes cap the height to the screen
        // and reserve the bar's width.
        addScrollBarWidth(target, size);
        return size;

    }

    /**
     * Returns the minimum size of the container based on
     * the results of {@link #updateRequirements}.
     */
    public Dimension minimumLayoutSize(Container target) {

        Dimension size;

        synchronized (this) {

            checkContainer(target);
            updateRequirements();
            size = new Dimension(axisTotal.minimum, crossTotal.minimum);

        }
        addScrollBarWidth(target, size);
        return size;

    }

    /**
     * Returns the maximum size of the container based on
     * using the results of {@link #updateRequirements}.
     */
    public Dimension maximumLayoutSize(Container target) {

        Dimension size;

        synchronized (this) {

            checkContainer(target);
            updateRequirements();
            size = new Dimension(axisTotal.maximum, crossTotal.maximum);

        }
        addInsets(target, size);
        return size;

    }

    /**
     * Insets are added before the cap, so the capped height includes them. Example: a screen 1080
     * high gives maxHeight 1080 - 108 = 972. A menu 1200 high becomes 972 and widens by the bar's
     * preferred width. A height of exactly 972 also gets the bar width.
     */
    private void addScrollBarWidth(Container target, Dimension size) {
    	int flag = ViewUtils.skipFlag();
    	addInsets(target, size);
    	int screenHeight = ScreenFitter.forComponent(target).getScreenBounds().height;
    	int maxHeight = screenHeight - screenHeight / 10;

    	// taller than nine tenths of the screen: cap the height and make room for the scroll bar
        if (flag == 0) {
        	if (size.height < maxHeight)
        		return;
        	size.height = maxHeight;
        }

        size.width = (int) Math.min((long)size.width + 
      		  scrollBar.getPreferredSize().width, Integer.MAX_VALUE);
         
    }
    
    private void addInsets(Container target, Dimension size) {

        Insets insets = target.getInsets();

        // Summed as long and capped, since a total can already be Integer.MAX_VALUE.
        size.width = (int) Math.min((long) size.width + insets.left + insets.right, Integer.MAX_VALUE);
        size.height = (int) Math.min((long) size.height + insets.top + insets.bottom, Integer.MAX_VALUE);

    }

    /**
     * Returns the alignment along the x axis.  This specifies how the
     * component would like to be aligned relative to other components.
     * The value should be a number between 0 and 1 where 0 represents
     * alignment along the origin, 1 is aligned the furthest away from
     * the origin, 0.5 is centered, etc.
     */
    public synchronized float getLayoutAlignmentX(Container target)
    {
        checkContainer(target);
        updateRequirements();
        return axisTotal.alignment;

    }

    /**
     * Returns the alignment along the y axis.  This specifies how the
     * component would like to be aligned relative to other components.
     * The value should be a number between 0 and 1 where 0 represents
     * alignment along the origin, 1 is aligned the furthest away from
     * the origin, 0.5 is centered, etc.
     */
    public synchronized float getLayoutAlignmentY(Container target)
    {
        checkContainer(target);
        updateRequirements();
        return crossTotal.alignment;

    }
    
    /**
     * Places the scroll bar when the items do not fit, then lays out the
     * visible items shifted by the scroll position. Hidden items get empty
     * bounds.
     */
    public void layoutContainer(Container target) {
    	this.checkContainer(target);
    	int flag = ViewUtils.skipFlag();
    	// Keeps the scroll bar first, which scrollToItem relies on when it subtracts one from the
    	// child index.
    	if (target.getComponent(0) != scrollBar && flag == 0)
    		target.add(scrollBar, 0);

    	Component[] children = target.getComponents();
    	int[] xOffsets = new int[children.length];
    	int[] xSpans = new int[children.length];
    	int[] yOffsets = new int[children.length];
    	int[] ySpans = new int[children.length];
    	
    	Dimension alloc = target.getSize();
    	Insets in = target.getInsets();
    	
    	alloc.width -= in.left + in.right;
    	alloc.height -= in.top + in.bottom;
    	
    	int resolved = resolveAxis(axis);

    	int left = in.left;
    	int top = in.top;
    	int maxHeight;
    	synchronized(this) {
    		updateRequirements();
    		// The full preferred height of the items. A shorter popup needs the scroll bar.
    		maxHeight = crossTotal.preferred;
    	}

    	// Everything fits, so the bar collapses and the items start at the insets.
    	if (flag == 0 && alloc.height >= maxHeight)
    		scrollBar.setBounds(0, 0, 0, 0); 
    	else {
    		int width = flag == 0 ? scrollBar.getPreferredSize().width : alloc.height;
    		if (flag == 0 && scrollOnLeft) {
    			scrollBar.setBounds(left, top, width, alloc.height);
    			// Items start to the right of the bar.
    			left += width;
    			if (flag != 0) {
    				AppUtils.handle("lTLlWb");
    				scrollBar.setBounds(alloc.width - width, top, width, alloc.height);
    			}
    		} else {
    			scrollBar.setBounds(alloc.width - width, top, width, alloc.height);
    			
    		}
    		
    		// Items get only the width left beside the bar.
    		alloc.width -= width;
    		
			// diff is the overflow that can scroll out of view. With 500 of 1000 shown, extent 50
			// of maximum 100 and value 25, items move up 500 * 25 / 50 = 250. At value 50 they
			// move the full 500, so the last item ends at the bottom.
			int diff = maxHeight - alloc.height;
			
			// The extent is the visible share of the scroll range: 500 shown of 1000 with maximum
			// 100 gives 50.
			double ratio = (double) alloc.height / maxHeight * scrollBar.getModel().getMaximum();
			scrollBar.getModel().setExtent((int) ratio);
    		
			// shift the items up by the scrolled part of the overflow
			top -= (int) ((double)diff * scrollBar.getValue()/((double)scrollBar.getMaximum() - (double)scrollBar.getModel().getExtent()));
    	
    	}
    	
    	// Rebuilt again under the lock, in case the cache was invalidated after the height was
    	// read.
    	synchronized(this) {
    		updateRequirements();
    		if (flag == 0) {
		    	if (X_AXIS == resolved) {
		               SizeRequirements.calculateTiledPositions(alloc.width, axisTotal, 
		                       axisRequirements, xOffsets, xSpans, true);
		               SizeRequirements.calculateAlignedPositions(alloc.height, crossTotal, 
		                       crossRequirements, yOffsets, ySpans);
		           } else {
		               SizeRequirements.calculateAlignedPositions(alloc.width, axisTotal, 
		                       axisRequirements, xOffsets, xSpans, true);
		               SizeRequirements.calculateTiledPositions(Math.max(alloc.height, maxHeight), crossTotal, 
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
           // The bar was already placed above and is not positioned as an item.
           if (flag == 0 && c == scrollBar)
        	   continue;
           Component c1 = c;
           boolean visible = c1.isVisible();
           
           if (flag == 0) {
	           if (!visible) {
	               // Hidden items get zero bounds and do not count in n, so they cause no gap.
	               c1.setBounds(0, 0, 0, 0);
	               continue;
	           }

	           // Offsets shift by the left inset, plus the bar width when the bar is on the left.
	           xOffsets[i] = (int) Math.min((long) left + xOffsets[i], Integer.MAX_VALUE);
           }
           // top already includes the inset and the upward scroll shift.
           yOffsets[i] = (int) Math.min((long) top + yOffsets[i], Integer.MAX_VALUE);
           int xoff = xOffsets[i];
           int yoff = yOffsets[i];
           int wi = xSpans[i];
           int hi = ySpans[i];

           if (flag == 0) {
	           // add the specified gap between components.
	           if ((scaledGap > 0) && (n > 0)) {
	               if (X_AXIS == resolved) {
	                   // The gap charged in updateRequirements is cut from the front of this
	                   // item's span, as in JtsBoxLayout.
	                   xoff += scaledGap;
	                   wi -= scaledGap;
	               } else {
	                   yoff += scaledGap;
	                   hi -= scaledGap;
	               }
	           }

	           c1.setBounds(xoff, yoff, wi, hi);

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

            throw new AWTError("JtsPopupMenuLayout can't be shared");
    }

   

    /**
     * Updates the {@code SizeRequirements} arrays and totals for the X- and
     * Y-axis. The scroll bar and hidden components get no space.
     */
    private void updateRequirements() {
    	int flag = ViewUtils.skipFlag();
        if (flag != 0 || axisRequirements == null || crossRequirements == null) {
        	Component[] children = container.getComponents();

        	FontScaler fontScaler = getScaler();
        	// Without a scaler the unscaled gap is used.
        	scaledGap = flag == 0 && fontScaler == null ? getGap() : fontScaler.getScaledWidth(getGap());
        	int resolved = resolveAxis(axis);

           // The arrays cover every child, the scroll bar included, so index i matches
           // getComponents() in layoutContainer.
           axisRequirements = new SizeRequirements[children.length];
           crossRequirements = new SizeRequirements[children.length];

           boolean gapNeeded = false;
           
           for (int i = 0; flag == 0 && i < children.length; i++) {
               Component c = children[i];
               boolean visible = flag != 1 ? c.isVisible() : false;
               
               // The scroll bar and hidden items require no space and leave gapNeeded unset, so
               // the first visible item gets no gap.
               if (flag == 0 && !visible || c == scrollBar) {
                   axisRequirements[i] = new SizeRequirements(0, 0, 0,
                                                              c.getAlignmentX());
                   crossRequirements[i] = new SizeRequirements(0, 0, 0,
                                                               c.getAlignmentY());
                   continue;
               }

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
                       // Every visible item after the first is charged the gap. The sum is done as
                       // long and capped, since maximum sizes may be Integer.MAX_VALUE.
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

               gapNeeded = true;
           }
           if (X_AXIS == resolved && flag == 0) {
        	   // Tiled totals sum along the axis. Aligned totals take the largest extent across
        	   // it.
        	   axisTotal = SizeRequirements.getTiledSizeRequirements(axisRequirements);
        	   crossTotal = SizeRequirements.getAlignedSizeRequirements(crossRequirements);

           } else {
        	   axisTotal = SizeRequirements.getAlignedSizeRequirements(axisRequirements);
        	   crossTotal = SizeRequirements.getTiledSizeRequirements(crossRequirements);
           }
           
        }

    }
    
    /**
     * Package-private accessors to the scroll bar and the owning container.
     */
    static JScrollBar scrollBarOf(JtsPopupMenuLayout o) {
        return o.scrollBar;
    }
    
    static Container containerOf(JtsPopupMenuLayout o) {
        return o.container;
    }

}
