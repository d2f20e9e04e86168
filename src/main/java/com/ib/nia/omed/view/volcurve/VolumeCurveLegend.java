/*
 * Draws a legend strip under the plots. Each dataset gets one column across four rows: its parent
 * name, its own name (framed when selected), a CurvePanel showing the curve, and an indeterminate
 * progress bar. Every row is a one-row GridLayout, so columns line up because cells are added to
 * all four rows together. Four maps keyed by dataset track each cell so removeItem can detach
 * listeners and remove it. The legend listens to each dataset's state and attaches itself and the
 * curve panel to the dataset, undoing both on removal.
 */
package com.ib.nia.omed.view.volcurve;

import com.ib.jolt.gui.fonts.ConfigurableFontsIf;
import com.ib.jolt.gui.fonts.FontTools;
import com.ib.nia.omed.model.PlotDataset;
import com.ib.nia.omed.model.PlotModeModel;
import com.ib.nia.omed.model.control.ModelListener;
import com.ib.nia.omed.model.control.PlotListener;
import com.ib.nia.omed.model.control.ProgressListener;
import com.ib.nia.omed.view.Fonts;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.Border;

import jutils.AppUtils;

/**
 * Плашки с цветовые обозначения кривих на отделен панел под графиките.За всяка кривата се показва в отделна плашка
 */
public class VolumeCurveLegend extends JPanel implements PlotListener, ModelListener, ProgressListener, ConfigurableFontsIf
{
	private HashMap<PlotDataset, JPanel>       nameRows       = null;
	private HashMap<PlotDataset, JPanel>       valueRows      = null;
	private HashMap<PlotDataset, CurvePanel>   curvePanels    = null;
	private HashMap<PlotDataset, JProgressBar> progressBars   = null;
	private final JPanel                       nameRow;
	private final JPanel                       valueRow;
	private final JPanel                       progressRow;
	private final JPanel                       curveRow;
	private       JPanel                       spacer         = new JPanel(null);
	/**
	 * Mode and compact flag are handed to each new CurvePanel and changed together by
	 * setLegendMode.
	 */
	private       PlotModeModel.LegendMode     legendMode     = PlotModeModel.LegendMode.COMPACT;
	private       boolean                      compact        = false;
	/**
	 * Cached by updateFonts and used for value labels according to selection.
	 */
	private       Font                         normalFont     = null;
	private       Font                         selectedFont   = null;

public VolumeCurveLegend(PlotModeModel.LegendMode mode, boolean bpos)
{
	String[] strings = SessionInfo.getSessionStrings();

	legendMode = mode;
	compact = bpos;
	valueRows   = new HashMap<PlotDataset, JPanel>();
	nameRows    = new HashMap<PlotDataset, JPanel>();
	progressBars = new HashMap<PlotDataset, JProgressBar>();
	curvePanels = new HashMap<PlotDataset, CurvePanel>();

	valueRow = new JPanel();
	// One row with any number of columns gives every dataset an equal-width cell.
	valueRow.setLayout(new GridLayout(1, 0, 0, 0));

	nameRow = new JPanel();
	nameRow.setLayout(new GridLayout(1, 0, 0, 0));

	progressRow = new JPanel();
	progressRow.setLayout(new GridLayout(1, 0, 0, 0));

	curveRow = new JPanel();
	curveRow.setLayout(new GridLayout(1, 0, 0, 0));

	JPanel details = new JPanel();
	details.setLayout(new BoxLayout(details, BoxLayout.Y_AXIS));
	details.add(nameRow);
	details.add(valueRow);
	details.add(curveRow);
	details.add(progressRow);

	// The spacer pads the columns from the west; its height is 40 scaled by the font settings.
	spacer.setPreferredSize(Fonts.getDimension(0, 40));
	setLayout(new BorderLayout(0, 0));
	add(spacer, BorderLayout.WEST);
	add(details, BorderLayout.CENTER);

	// Fills the cached fonts before addItem uses them.
	updateFonts();

	if (AppUtils.current() != null)
	{
		String[] s1 = new String[4];
		SessionInfo.initSession(s1);
	}

}

	@Override
	public void updateFonts()
	{
		normalFont = Fonts.valueLabel.getFont();
		selectedFont = Fonts.selectedLabel.getFont();
		nameRows.values().forEach(VolumeCurveLegend::updateNameFont);
		// Re-applies the selected or normal font and the border to every value cell.
		valueRows.keySet().forEach(this::refreshItem);
		curvePanels.values().forEach(VolumeCurveLegend::updateCurveFont);
		progressBars.values().forEach(VolumeCurveLegend::updateProgressFont);
		revalidate();
		repaint();
	}

	@Override
	public void removeItems(List<PlotDataset> items)
	{
		String[] strings = SessionInfo.getSessionStrings();

		for (PlotDataset info : items)
		{
			removeItem(info);
			if (strings != null)
			{
				break;
			}
		}
	}

	@Override
	public void removeItem(PlotDataset item)
	{
		// Stops state callbacks before the cells are taken down.
		item.getState().removeListener(this);
		String[] strings = SessionInfo.getSessionStrings();

		JPanel row = nameRows.get(item);
		if (strings == null && row != null)
		{
			// Strips the shared click listener so the removed cell no longer refers to this
			// legend.
			for (MouseListener l : row.getMouseListeners())
			{
				row.removeMouseListener(l);
			}

			nameRow.remove(row);
			nameRows.remove(item);
		}
		row = valueRows.get(item);
		if (strings == null && row != null)
		{
			for (MouseListener l : row.getMouseListeners())
			{
				row.removeMouseListener(l);
			}

			valueRow.remove(row);
			valueRows.remove(item);
		}
		CurvePanel cpanel = curvePanels.get(item);
		if (strings == null && cpanel != null)
		{
			for (MouseListener l : cpanel.getMouseListeners())
			{
				cpanel.removeMouseListener(l);
			}

			curveRow.remove(cpanel);
			curvePanels.remove(item);
			// The dataset is released from the curve panel and from this legend, mirroring
			// attachCurvePanel and attachLegend in addItem.
			item.detachCurvePanel(cpanel);
		}
		JProgressBar bar = progressBars.get(item);
		if (strings == null && bar != null)
		{
			progressRow.remove(bar);
			progressBars.remove(item);
			item.detachLegend(this);
		}

		if (strings == null)
		{
			revalidate();
			repaint();
		}
	}

	@Override
public void addItem(PlotDataset info)
{
	info.getState().addListener(this);
	// One click listener is shared by the value cell, curve panel and progress bar; the name cell
	// gets none.
	MouseListener l = new ItemClickListener(this, info);
	JPanel name = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));

	String[] strings = SessionInfo.getSessionStrings();
	JLabel nameLabel = new JLabel(info.getInfo().getParent().getName());
	nameLabel.setFont(Fonts.nameLabel.getFont());
	name.add(nameLabel);
	nameRow.add(name);
	nameRows.put(info, name);

	JPanel value = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
	JLabel valueLabel = new JLabel(info.getInfo().getName());
	valueLabel.setFont(info.getState().isSelected() ? selectedFont : normalFont);
	int i = info.getState().isSelected() ? 1 : 0;
	Border border;
	if (strings == null)
	{
		if (i != 0)
		{
			// A selected cell gets a line border and an unselected one a 1-pixel empty border, so
			// both have 1-pixel insets and toggling selection does not change the cell's size.
			border = BorderFactory.createLineBorder(valueLabel.getForeground());
		} else
		{
			border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		}
	} else
	{
		border = BorderFactory.createEmptyBorder(i, 1, 1, 1);
	}
	value.setBorder(border);
	value.add(valueLabel);
	valueRow.add(value);
	valueRows.put(info, value);
	value.addMouseListener(l);

	CurvePanel market = new CurvePanel(info, legendMode, compact);
	info.attachCurvePanel(market);
	curveRow.add(market);
	curvePanels.put(info, market);
	market.addMouseListener(l);

	JProgressBar progressBar = new JProgressBar();
	progressBar.setIndeterminate(true);
	// Zero preferred width lets the grid decide the width; the bar is 10 pixels tall.
	progressBar.setPreferredSize(new Dimension(0, 10));
	progressRow.add(progressBar);
	progressBars.put(info, progressBar);

	info.attachLegend(this);
	// The bar is visible only while the dataset is loading; setProgressVisible toggles it later.
	progressBar.setVisible(info.isLoading());
	progressBar.addMouseListener(l);
	// Also refreshes fonts and selection borders for every existing dataset.
	updateFonts();
}

public void setNamesVisible(boolean vis)
{
	// Hides the whole name row; the other rows keep their columns.
	nameRow.setVisible(vis);

	revalidate();
	repaint();
}

	public void setLegendMode(PlotModeModel.LegendMode mode, boolean bi)
	{
		legendMode = mode;
		compact = bi;
		// The values are copied so panels can be updated while the map stays as it is.
		List<CurvePanel> list = new ArrayList<CurvePanel>();
		list.addAll(curvePanels.values());
		String[] strings = SessionInfo.getSessionStrings();

		for (CurvePanel panel : list)
		{
			panel.setLegendMode(mode, bi);
			if (strings != null)
				break;
		}
	}

	public void setCurvesVisible(boolean vis)
	{
		List<CurvePanel> list = new ArrayList<CurvePanel>();
		list.addAll(curvePanels.values());
		String[] strings = SessionInfo.getSessionStrings();

		for (CurvePanel panel : list)
		{
			panel.setCurveVisible(vis);
			if (strings != null)
				break;
		}
	}

	public void setProgressVisible(PlotDataset pdata, boolean vis)
	{
		String[] strings = SessionInfo.getSessionStrings();

		JProgressBar progress = progressBars.get(pdata);
		// Without session strings, an unknown dataset is ignored.
		if (strings != null || progress != null)
		{
			progress.setVisible(vis);
		}
	}

public void setSpacerWidth(int width)
{
	spacer.setPreferredSize(new Dimension(width, 10));

	revalidate();
	repaint();
}

public void setItemSelected(PlotDataset info, boolean isSelected)
{
	JPanel row = valueRows.get(info);
	String[] strings = SessionInfo.getSessionStrings();

	// An unknown dataset is ignored when no session strings are present.
	if (strings == null && row == null)
	{
		return;
	}
	for (Component c : row.getComponents())
	{
		if (strings != null)
		{
			row.repaint();
			return;
		}
		// Only JLabel children get the font; other components in the cell are left alone.
		if (c instanceof JLabel)
		{
			((JLabel)c).setFont(isSelected ? selectedFont : normalFont);
		}
	}

	Border border;
	if (strings == null)
	{
		if (isSelected)
		{
			border = BorderFactory.createLineBorder(row.getForeground());
		}
		else
		{
			border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		}
	}
	else
	{
		// With session strings, selection only changes the top inset between 1 and 0.
		border = BorderFactory.createEmptyBorder(isSelected ? 1 : 0, 1, 1, 1);
	}
	row.setBorder(border);
	row.revalidate();
	row.repaint();
}

@Override
public void setProgressVisible(Object anchor, boolean isVisible)
{
	// The anchor is cast to PlotDataset, so any other object type throws ClassCastException.
	setProgressVisible((PlotDataset)anchor, isVisible);
}

private static void updateProgressFont(JProgressBar progressBar)
{
	Fonts.applyProgressFont(progressBar);
}

private static void updateCurveFont(CurvePanel panel)
{
	panel.updateFonts();
}

private void refreshItem(PlotDataset k)
{
	// Syncs one value cell with the dataset's current selection state.
	setItemSelected(k, k.getState().isSelected());
}

private static void updateNameFont(JPanel panel)
{
	FontTools.updateFontOnComponents(panel, Fonts.nameLabel.getFont());
}

}
