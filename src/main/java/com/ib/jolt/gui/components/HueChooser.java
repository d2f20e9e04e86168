package com.ib.jolt.gui.components;

import com.ib.jolt.util.Consumer;
import com.ib.jolt.util.Consumers;
import com.ib.jolt.util.Destroyable;
import com.ib.jolt.util.DontObfuscate;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.MemoryImageSource;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A spectrum component which consumes (Swing)
 * color HSB values based on a pixel position.
 *
 */
@DontObfuscate
public class HueChooser extends JLabel implements Destroyable, MouseListener, MouseMotionListener
{
   /**
    * Used while the label has no size yet. A width of 360 gives a hue step of 1/360, one column
    * per degree of hue.
    */
   private static final Dimension defaultSize = new Dimension(360, 20);
   /**
    * Saturation and brightness are fixed at full, so only the hue varies along x and each column
    * has one color.
    */
   private static final float saturation = 1.0f;
   private static final float brightness = 1.0f;

   private final Consumer<Color> selectionConsumer;
   private final Consumer<Color> previewConsumer;

   /**
    * Hue increase per pixel column, 1/width. It stays 0 until initializePalette runs, so before
    * then getHue returns 0 for every x.
    */
   private float hueStep;
   private Image palette;
   private volatile int highlightedX;
   private volatile Color selectedColor;

   /**
    * Construct a new instance with the passed selection and preview color consumer.
    * The selection consumer is notified when the user clicks on a particular
    * color; the preview consumer is notified when the user moves the mouse
    * over the component (without clicking).
    *
    * @param selectionConsumer a non-null consumer to notify when a color is selected.
    * @param previewConsumer a non-null preview consumer
    */
   public HueChooser(Consumer<Color> selectionConsumer, Consumer<Color> previewConsumer)
   {
      this.selectionConsumer = Consumers.notNull(selectionConsumer);
      this.previewConsumer = Consumers.notNull(previewConsumer);

      this.addMouseListener(this);
      this.addMouseMotionListener(this);
      // The palette is built by HueChooserListener when the chooser becomes displayable, not here.
      this.addHierarchyListener(new HueChooserListener(this));
   }// constructor


   @Override
   public void destroy()
   {
      this.removeMouseListener(this);
      this.removeMouseMotionListener(this);

      // Frees the palette image; it is set to null so that a later initializePalette builds it
      // again.
      cleanupPalette();
   }

   /**
    * Sets the selected color and highlights it.
    */
   public void setSelectedColor(final Color color)
   {
      selectedColor = color;
      highlightSelectedColor();
   }

   /**
    * Sets the foreground and highlights the selected color again.  <p>
    *
    * @param color the foreground color.
    * @see #setSelectedColor(Color)
    */
   @Override
   public void setForeground(final Color color)
   {
      super.setForeground(color);
      highlightSelectedColor();
   }

   /** {@inheritDoc} */
   @Override
   public void mouseClicked(MouseEvent e)
   {
   }

   /** {@inheritDoc} */
   @Override
   public void mouseDragged(MouseEvent e)
   {
   }

   /** {@inheritDoc} */
   @Override
   public void mouseEntered(MouseEvent e)
   {
      highlightSelectedColor();
   }// mouseEntered

   /** {@inheritDoc} */
   @Override
   public void mouseExited(MouseEvent e)
   {
      // On exit the preview goes back to the selected color, which is null until one is set.
      previewConsumer.consume(selectedColor);
      highlightSelectedColor();
   }// mousedExited

   /** {@inheritDoc} */
   @Override
   public void mouseMoved(MouseEvent e)
   {
	   int flag = FontChangeListenerDialog.getFlag();
	   boolean enabled = this.isEnabled();
	   int x = enabled ? 1 : 0;
	   if(flag == 0) {
		   if(!enabled) {
			   return;
		   }
		   // While the flag is 0, a disabled chooser ignores moves. The pointer x maps to hue x *
		   // hueStep, e.g. x=180 of 360 gives 0.5.
		   x = e.getX();
	   }
      highlightX(x);
      // update the preview color
      float hue = getHue(x);
      updatePreview(hue);
   }//mouseMoved

   /** {@inheritDoc} */
   @Override
   public void mousePressed(MouseEvent e)
   {
	   int flag = FontChangeListenerDialog.checkFlag();
	   HueChooser chooser = this;
	   if(flag != 0) {
		   if(!chooser.isEnabled()) {
			   return;
		   }
		   chooser = this;
	   }
       // A press selects the color, since mouseClicked does nothing.
       float hue = getHue(e.getX());
       chooser.updateSelection(hue);
   }

   /** {@inheritDoc} */
   @Override
   public void mouseReleased(MouseEvent e)
   {
   }

   /**
    * Simple helper method used to highlight the color at
    * position {@code x}
    *
    * @param x the x-position in the image label to highlight.
    */
   private void highlightX(int x)
   {
      Icon icon = this.getIcon();

      //paint the highlight
      int flag = FontChangeListenerDialog.checkFlag();
      if(icon != null) {
    	  int x1 = x;
    	  if(flag != 0) {
    		  if(x1 < 0) {
    			  return;
    		  }
    		  x1 = x;
    	  }
    	  // x equal to the icon width is accepted, so getX(1.0), which equals the width, still
    	  // highlights.
    	  if(x1 <= icon.getIconWidth()) {
         //save the x
         highlightedX = x;

         //
         // update the UI to indicate the currently selected color
         //
         this.revalidate();
         this.repaint();
    	  }
      }
   }// highlightX

   /**
    * @return the currently highlighted x-position.
    */
   int getHighlightedX()
   {
      return highlightedX;
   }

   /**
    * Initialize the palette
    */
   void initializePalette()
   {
	   int flag = FontChangeListenerDialog.getFlag();
      Dimension size = this.getSize();
      if(flag == 0) {
    	  if(size == null || size.width == 0 || size.height == 0)
    	      size = defaultSize;	  
    	  // The palette is built only once, and later calls only re-highlight. A zero width would
    	  // make hueStep infinite, hence the fallback size above.
    	  if(palette != null) {
    		  return;
    	  }
		// E.g. a 360 pixel wide label gives 1/360 per column, so x=120 maps to hue 1/3.
		this.hueStep = 1.0f / (float) size.width;
		this.palette = createPalette(size.width, size.height);
		this.setIcon(new PaletteIcon(this, this.palette));
      }
      //highlight the selected color
      highlightSelectedColor();
   }

   /**
    * Simple helper method.
    */
   private void cleanupPalette()
   {
	   int flag = FontChangeListenerDialog.getFlag();
	   Image image = this.palette;
	   if(flag == 0) {
		   if(image == null) {
			   return;
		   }
		   image = this.palette;
	   }
	   image.flush();
	   this.palette = null;
   }

   /**
    * @return an image of the given size in which each column has the
    *    color of the hue for its x-position.
    */
   private Image createPalette(int width, int height)
   {
      int[] data = new int[width * height];
      int flag = FontChangeListenerDialog.getFlag();

      for(int x = 0; x < width; x++) {
         // determine the color at this x position
         int rgb = Color.HSBtoRGB(getHue(x), saturation, brightness);
         for(int y = 0; y < height; y++) {
            // Row-major layout, matching offset 0 and scan width `width` in the MemoryImageSource
            // below.
            int index = (y * width) + x;
            data[index] = rgb;
            if(flag != 0) {
               break;
            }
         }
         if(flag != 0) {
            break;
         }
      }

      // HSBtoRGB sets the alpha byte to 0xff, so the pixels fit the default RGB color model used
      // by this source.
      MemoryImageSource src = new MemoryImageSource(width, height, data, 0, width);
      Image image = Toolkit.getDefaultToolkit().createImage(src);

      return image;
   }

   /**
    * @param x the x-position in the image
    * @return the hue to which {@code x} corresponds.
    */
   protected float getHue(int x)
   {
      return hueStep * x;
   }

   /**
    * @param hue the hue value [0,1]
    * @return the corresponding position in the image for the passed
    * hue value.
    */
   protected int getX(float hue)
   {
      // Inverse of getHue, rounded to the nearest column. E.g. hue 0.5 with a step of 1/360 gives
      // x=180.
      return Math.round(hue / hueStep);
   }

   /**
    * The preview is notified before the selection, so both show the same color.
    */
   protected void updateSelection(float hue) {
      // store the color
      Color c = Color.getHSBColor(hue, saturation, brightness);
      selectedColor = c;

      // notify the preview consumer
      previewConsumer.consume(c);

      // consume the selected color
      selectionConsumer.consume(c);
   }

   /**
    * Update the preview color.
    */
   protected void updatePreview(float hue)
   {
      //determine the preview color
      Color c = Color.getHSBColor(hue, saturation, brightness);

      previewConsumer.consume(c);
   }

   //------------------------------- PRIVATE -----------------------------------//

   /**
    * Helper method which attempts to highlight the currently selected color.
    * This method is only effective if, at the time of invocation, there is
    * a current selected color and the component is enabled.
    */
   private void highlightSelectedColor()
   {
	  
	   HueChooser chooser = this;
	   int flag = FontChangeListenerDialog.getFlag();
	   if(flag == 0) {
		   if(!chooser.isEnabled())
		       return;
		   chooser = this;
	   }
      // A null selected color leaves the highlight unchanged.
      Color c = chooser.selectedColor;
         if(c != null) {
        float hue = getHue(c);
        int x = getX(hue);
        highlightX(x);
         }
   }

   /**
    * @return the hue-value [0, 1] for the passed {@code Color}.
    */
   private static float getHue(Color c)
   {
      int red = c.getRed();
      int green = c.getGreen();
      int blue = c.getBlue();
      float hsb[] = new float[3];
      // The hue is derived again from RGB. A gray has saturation 0 and hue 0, so it maps to the
      // left edge.
      Color.RGBtoHSB(red, green, blue, hsb);

      return hsb[0];   //just the hue value please...
   }//getHue

}// class HueChooser
