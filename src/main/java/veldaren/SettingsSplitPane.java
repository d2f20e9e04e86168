/*
 * A JSplitPane that scrapes and applies its divider settings through whichever provider it was
 * built with, either a content provider or a window configuration provider, and does nothing when
 * it has neither. Each constructor chain ends in one of two constructors that make the pane
 * one-touch expandable with a divider of DIVIDER_SIZE. A fractional divider location set while the
 * pane has zero width and height is kept in pendingRatio. When reshape or setBounds then gives the
 * pane a positive height, a PendingRatioApplier is queued with AppUtils.runLater and the pending
 * value is cleared. getDividerRatio reports the divider as a fraction of the split dimension.
 */
package veldaren;

import java.awt.Component;

import javax.swing.JSplitPane;

import belvalio.IContentProvider;
import belvalio.ISettingsAware;
import belvalio.IWindowConfigurationProvider;
import jutils.AppUtils;

public class SettingsSplitPane extends JSplitPane implements ISettingsAware
{
	/**
	 * Every constructor overwrites this value; the shorter constructors pass -1.
	 */
	private int index = 0;
	private String name; 
	private String tag = null;
	private boolean enforceMinimumSize = false;
	/**
	 * A value of -1 means no ratio is waiting to be applied.
	 */
	private double pendingRatio = -1;
	
	private IContentProvider contentProvider;
	private final IWindowConfigurationProvider windowConfigProvider;
	
	public String getSplitName() 
	{	
		return name; 
	}

	public int getIndex() 
	{	
		return index; 
	}
	
	public String getTag()
	{
		return tag;
	}
	
	public void setTag(String tag)
	{
		this.tag = tag;
	}
	
	public void setEnforceMinimumSize(boolean flag)
	{
		enforceMinimumSize = flag;
	}
	
	/**
	 * Read when a constructor runs, so reassigning it changes the name of panes built afterwards
	 * only.
	 */
	public static String splitName = "split";
	public final static int DIVIDER_SIZE = 14;

	public SettingsSplitPane()
	{
		this(null, JSplitPane.HORIZONTAL_SPLIT);
	}
	
	public SettingsSplitPane(int newOrientation)
	{
		this(null, newOrientation);
	}
	
	public SettingsSplitPane(int orientation, Component left, Component right)
	{
		this(null, orientation, left, right);
	}

	public SettingsSplitPane(IContentProvider contentProvider, int orientation, Component left, Component right)
	{
		this(contentProvider, splitName, orientation, false, left, right, -1);
	}
	
	public SettingsSplitPane(IContentProvider contentProvider, int orientation)
	{
		this(contentProvider, orientation, null, null, -1);
	}

	public SettingsSplitPane(IContentProvider contentProvider, int orientation, int index)
	{
		this(contentProvider, orientation, null, null, index);
	}

	public SettingsSplitPane(IContentProvider contentProvider, int orientation, Component left, Component right, int index)
	{
		this(contentProvider, splitName, orientation, false, left, right, index);
	}
	
	public SettingsSplitPane(IContentProvider contentProvider, String name, int newOrientation, boolean newContinuousLayout, int index)
	{
		this(contentProvider, name, newOrientation, newContinuousLayout, null, null, index);
	}
	
	public SettingsSplitPane(IContentProvider contentProvider, String name, int newOrientation, boolean newContinuousLayout, Component left, Component right, int index)
	{
		super(newOrientation, newContinuousLayout, left, right);
		this.contentProvider = contentProvider;
		this.windowConfigProvider = null;
		this.index = index;
		this.name = name;
		setOneTouchExpandable(true);
		setDividerSize(DIVIDER_SIZE);
	}
	
	public SettingsSplitPane(IWindowConfigurationProvider provider, String name, int newOrientation, boolean newContinuousLayout, Component left, Component right, int index)
	{
		super(newOrientation, newContinuousLayout, left, right);
		this.windowConfigProvider = provider;
		this.contentProvider = null;
		this.index = index;
		this.name = name;
		setOneTouchExpandable(true);
		setDividerSize(DIVIDER_SIZE);
	}
	
	@Override
	public void reshape(int x, int y, int width, int height)
	{
		// The size is sampled before the superclass moves the pane, so the change from unsized to
		// sized can be detected.
		final boolean hadNoSize = hasNoSize();
		super.reshape(x, y, width, height);
		applyPendingRatio(hadNoSize);
	}
	
	@Override
	public void setBounds(int x, int y, int width, int height)
	{
		final boolean hadNoSize = hasNoSize();
		super.setBounds(x, y, width, height);
		applyPendingRatio(hadNoSize);
	}

	// a ratio set while the pane had no size is applied once it gets a height
	protected void applyPendingRatio(boolean hadNoSize)
	{
		// Cleared right after queueing so that later resizes do not apply the ratio again.
		if (hadNoSize && pendingRatio > -1 && getHeight() > 0)
		{
			AppUtils.runLater(new PendingRatioApplier(this));
			pendingRatio = -1;
		}
	}

	protected boolean hasNoSize()
	{
		return getHeight() == 0 && getWidth() == 0;
	}
	
	@Override
	public void setDividerLocation(double v)
	{
		// The value is also passed to Swing now; the stored copy is what gets applied once the
		// pane has a height.
		if (hasNoSize())
			pendingRatio = v;
		
		super.setDividerLocation(v);
	}
	
	@Override
	public void setDividerLocation(int v)
	{
		// JSplitPane's ratio setter also ends up here, so this floor covers both forms. For
		// example, a request of 40 with a right component whose minimum height is 120 gives 120.
		if (enforceMinimumSize)
		{
			int minSizeRight = getRightComponent().getMinimumSize().height;;
			v = Math.max(v, minSizeRight);
		}

		super.setDividerLocation(v);
	}
	
	double getPendingRatio()
	{
		return pendingRatio;
	}

	public double getDividerRatio()
	{
		// Double.MAX_VALUE marks a pane without a height or width. For example, a vertical split
		// with height 400 and the divider at 100 gives 0.25; results are clamped to the range 0 to
		// 1.
		if (getHeight() == 0)
			return Double.MAX_VALUE;
		
		if (getWidth() == 0)
			return Double.MAX_VALUE;
		
		double result;
		if (getOrientation() == VERTICAL_SPLIT)
			result = (double)getDividerLocation() / getHeight();
		else
			result = (double)getDividerLocation() / getWidth();
		
		if (result < 0)
			result = 0;
		if (result > 1)
			result = 1;
		
		return result;
	}
	
	@Override
	public void scrapeSettings()
	{
		// The content provider is checked first, though each constructor sets only one of the two
		// providers.
		if (contentProvider != null)
			contentProvider.getOrMakeContent().scrapeSplitPane(this);
		else if (windowConfigProvider != null)
			windowConfigProvider.getWindowConfiguration().scrapeSplitPane(this);
	}

	@Override
	public void applySettings()
	{
		if (contentProvider != null)
			contentProvider.getOrMakeContent().applySplitPane(this);
		else if (windowConfigProvider != null)
			windowConfigProvider.getWindowConfiguration().applySplitPane(this);
	}
}
