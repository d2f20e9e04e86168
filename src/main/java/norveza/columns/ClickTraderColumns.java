/*
 * Holds one instance of each click-trader column and builds the visible ColumnList from the
 * current ClickTraderConfig. Columns are laid out around the price column: buy status and type,
 * bid market-maker name, bid size, price, ask size, ask market-maker name, sell type and status,
 * then P&L and histogram. applyConfig rebinds the configuration and clears each column's layout,
 * and buildColumns reads that configuration, so it must be set first.
 */
package norveza.columns;

import java.io.Serializable;

import norveza.ClickTraderConfig;
import norveza.ClickTraderStatus;
import norveza.ColumnVisibility;

import jclient.ClientSession;

import jcolumn.Layout;

import jtable.basic.ColumnList;

import jutils.AppUtils;

import mivalia.Xmlable;

public class ClickTraderColumns
	implements Xmlable, Serializable, Cloneable
{
	private ClickTraderStatusBuyColumn m_statusBuyColumn;
	private ClickTraderTypeBuyColumn m_typeBuyColumn;
	private ClickTraderBidSizeColumn m_bidSizeColumn;
	private ClickTraderDeepBidMMNameColumn m_deepBidMMNameColumn;
	private ClickTraderPriceColumn m_priceColumn;
	private ClickTraderAskSizeColumn m_askSizeColumn;
	private ClickTraderDeepAskMMNameColumn m_deepAskMMNameColumn;
	private ClickTraderTypeSellColumn m_typeSellColumn;
	private ClickTraderStatusSellColumn m_statusSellColumn;
	private ClickTraderPLColumn m_traderPLColumn;
	private ClickTraderHistogramColumn m_histogramColumn;
	/**
	 * Transient: after deserialization it stays null until applyConfig sets it, and buildColumns
	 * reads it at once.
	 */
	private transient ClickTraderConfig config;
    
	public ClickTraderSizeColumn getBidSizeColumn()
	{
		return m_bidSizeColumn;
	}
    
	public ClickTraderSizeColumn getAskSizeColumn()
	{
		return m_askSizeColumn;
	}
    
	public ClickTraderPriceColumn getPriceColumn()
	{
		return m_priceColumn;
	}
    
	public ClickTraderHistogramColumn getHistogramColumn()
	{
		return m_histogramColumn;
	}
    
	public ClickTraderPLColumn getTraderPLColumn()
	{
		return m_traderPLColumn;
	}
    
	public ClickTraderTypeBuyColumn getTypeBuyColumn()
	{
		return m_typeBuyColumn;
	}
    
	public ClickTraderTypeSellColumn getTypeSellColumn()
	{
		return m_typeSellColumn;
	}
    
	public ClickTraderStatusBuyColumn getStatusBuyColumn()
	{
		return m_statusBuyColumn;
	}
    
	public ClickTraderStatusSellColumn getStatusSellColumn()
	{
		return m_statusSellColumn;
	}
    
	public ClickTraderDeepAskMMNameColumn getDeepAskMMNameColumn()
	{
		return m_deepAskMMNameColumn;
	}
    
	public ClickTraderDeepBidMMNameColumn getDeepBidMMNameColumn()
	{
		return m_deepBidMMNameColumn;
	}
    
	private static ClientSession getSession()
	{
		return ClientSession.getInstance();
	}
    
	/**
	 * Leaves every column and the configuration null.
	 */
	public ClickTraderColumns()
	{
	} 
	public ClickTraderColumns(ClickTraderConfig clicktraderconfig)
	{
		config = clicktraderconfig;
		m_statusBuyColumn = new ClickTraderStatusBuyColumn();
		m_typeBuyColumn = new ClickTraderTypeBuyColumn();
		m_bidSizeColumn = new ClickTraderBidSizeColumn();
		m_deepBidMMNameColumn = new ClickTraderDeepBidMMNameColumn();
		m_priceColumn = new ClickTraderPriceColumn();
		m_askSizeColumn = new ClickTraderAskSizeColumn();
		m_deepAskMMNameColumn = new ClickTraderDeepAskMMNameColumn();
		m_typeSellColumn = new ClickTraderTypeSellColumn();
		m_statusSellColumn = new ClickTraderStatusSellColumn();
		m_traderPLColumn = new ClickTraderPLColumn();
		m_histogramColumn = new ClickTraderHistogramColumn();
	} 
	/**
	 * flag hides the histogram when true, flag1 hides the P&L column when true, and flag2 allows
	 * the two market-maker name columns. Example: status visibility not NONE, type columns and
	 * deep book on, P&L and histogram enabled, flag=false, flag1=true, flag2=true gives status
	 * buy, type buy, bid name, bid size, price, ask size, ask name, type sell, status sell,
	 * histogram, with status and type columns each still checked by ColumnVisibility.isVisible.
	 */
	public ColumnList buildColumns(boolean flag, boolean flag1, boolean flag2)
	{
		int flag8 = ClickTraderBaseColumn.computeFlag() ;
		ColumnList columnlist = new ColumnList();
		ColumnVisibility columnvisibility1 = config.getColumnVisibility();
		// Status columns are candidates when the visibility setting is anything other than
		// ClickTraderStatus.NONE.
		boolean flag4 = config.getColumnVisibility() != ClickTraderStatus.NONE;
		boolean flag5 = config.showTypeColumns();
		// Type columns are shown when showTypeColumns is set or, failing that, when
		// hideTypeColumns is not set.
		if (flag8 != 0)
		{
			if (!flag5)
			{
				flag5 = config.hideTypeColumns();
				if (flag8 != 0)
					flag5 = !flag5;
			}
			else
				flag5 = true;
		}
		boolean flag6 = flag5;
		boolean flag7 = flag4;
		if (flag8 != 0)
		{
			if (flag7)
			{
				flag7 = columnvisibility1.isVisible(m_statusBuyColumn);
				if (flag8 != 0)
				{
					if (flag7)
						columnlist.add(m_statusBuyColumn);
					flag7 = flag6;
				}
			}
			else
				flag7 = flag6;
		}
		if (flag8 != 0)
		{
			if (flag7)
			{
				flag7 = columnvisibility1.isVisible(m_typeBuyColumn);
				if (flag8 != 0)
				{
					if (flag7)
						columnlist.add(m_typeBuyColumn);
					flag7 = config.showDeepBook();
				}
			}
			else
				flag7 = config.showDeepBook();
		}
		// Bid size, price and ask size are added whenever this block runs, whatever the toggles
		// say.
		deepBid:
		{
			if (flag8 != 0)
			{
				if (flag7)
				{
					flag7 = flag2;
					if (flag8 == 0)
						break deepBid;
					if (flag7)
						columnlist.add(m_deepBidMMNameColumn);
				}
				columnlist.add(m_bidSizeColumn);
				columnlist.add(m_priceColumn);
				columnlist.add(m_askSizeColumn);
				flag7 = config.showDeepBook();
			}
		}
		if (flag8 != 0)
		{
			if (flag7)
			{
				flag7 = flag2;
				if (flag8 != 0)
				{
					if (flag7)
						columnlist.add(m_deepAskMMNameColumn);
					flag7 = flag6;
				}
			}
			else
				flag7 = flag6;
		}
		if (flag8 != 0)
		{
			if (flag7)
			{
				flag7 = columnvisibility1.isVisible(m_typeSellColumn);
				if (flag8 != 0)
				{
					if (flag7)
						columnlist.add(m_typeSellColumn);
					flag7 = flag4;
				}
			}
			else
				flag7 = flag4;
		}
		if (flag8 != 0)
		{
			if (flag7)
			{
				flag7 = columnvisibility1.isVisible(m_statusSellColumn);
				if (flag8 != 0)
				{
					if (flag7)
						columnlist.add(m_statusSellColumn);
					flag7 = config.showPL();
				}
			}
			else
				flag7 = config.showPL();
		}
		// The P&L column needs showPL on and flag1 false.
		if (flag8 != 0)
		{
			if (flag7)
			{
				flag7 = flag1;
				if (flag8 != 0)
				{
					if (!flag7)
						columnlist.add(m_traderPLColumn);
					flag7 = config.showHistogram();
				}
			}
			else
				flag7 = config.showHistogram();
		}
		histogram:
		{
			if (flag8 != 0)
			{
				if (!flag7)
					break histogram;
				flag7 = flag;
			}
			if (flag8 != 0 && !flag7)
				columnlist.add(m_histogramColumn);
		}
		// With an app context present the shared phase becomes the flag plus one: from phase 0,
		// computeFlag gives 44 and the phase becomes 45, after which computeFlag returns 0 in
		// every column.
		if ( AppUtils.getContext() != null)
		{
			flag8++;
			ClickTraderBaseColumn.setPhase(flag8);
		}
		return columnlist;
	}

	/**
	 * This form always allows the market-maker name columns.
	 */
	public ColumnList buildColumns(boolean flag, boolean flag1)
	{
		return buildColumns(flag, flag1, true);
	}
    
	@Override
	public String getXmlName()
	{
		return "ClickTraderColumns";
	}
    
	public void applyConfig(ClickTraderConfig clicktraderconfig)
	{
		int phase = ClickTraderBaseColumn.getPhase() ; 
		config = clicktraderconfig;
		m_statusBuyColumn.setLayout((Layout) null);
		m_typeBuyColumn.setLayout((Layout) null);
		if ( phase == 0 ) 
		{
			m_bidSizeColumn.setLayout((Layout) null);
			// the market maker columns are recreated once after the upgrade, or when both are missing
			boolean recreate = !getSession().getSettings().getUpgradeHistory().isMMColumnsUpgraded()
					&& !getSession().getSettings().getUpgradeHistory().needsMMColumnsReset();
			// Fresh market-maker columns replace any stored pair; setting the upgrade flag means
			// later calls keep the existing pair unless both are null.
			if (recreate || (m_deepBidMMNameColumn == null && m_deepAskMMNameColumn == null))
			{
				m_deepBidMMNameColumn = new ClickTraderDeepBidMMNameColumn();
				m_deepAskMMNameColumn = new ClickTraderDeepAskMMNameColumn();
				getSession().getSettings().getUpgradeHistory().setMMColumnsUpgraded(true);
			} 
		}
		m_deepBidMMNameColumn.setLayout((Layout) null);
		m_deepAskMMNameColumn.setLayout((Layout) null);
		m_priceColumn.setLayout((Layout) null);
		m_askSizeColumn.setLayout((Layout) null);
		m_typeSellColumn.setLayout((Layout) null);
		m_statusSellColumn.setLayout((Layout) null);
		m_traderPLColumn.setLayout((Layout) null);
		if ( phase == 0 ) {
		// A stored set without a histogram column gets a new one before its layout is cleared.
		if (m_histogramColumn == null)
		{
			m_histogramColumn = new ClickTraderHistogramColumn();
		}
		}
		m_histogramColumn.setLayout((Layout) null);
	}
}
