package belvalio;

import belvalio.chart.ChartWindowSetting;

import trader.common.factory.ChartHelper;
import trader.tab.CustomerPortfolioAccount;
import trader.tab.TabComponent;

public class ChartWindowContent
  extends AbstractContent
{
  /**
   * Transient, so it is false again after the content is reloaded.
   */
  private transient boolean m_autoSubscribeDelayed;
  private ChartWindowSetting m_chartWindowSetting;

  public ChartWindowSetting getChartWindowSetting()
  {
    return m_chartWindowSetting;
  }

  public boolean isAutoSubscribeDelayed()
  {
    return m_autoSubscribeDelayed;
  }

  public ChartWindowContent()
  {
  }

  public void setChartWindowSetting( final ChartWindowSetting chartWindowSetting )
  {
  	m_chartWindowSetting = chartWindowSetting;
  }

  public void setAutoSubscribeDelayed( final boolean autoSubscribeDelayed )
  {
  	m_autoSubscribeDelayed = autoSubscribeDelayed;
  }

  /**
   * No components are added or read; the chart state lives only in the chart window setting.
   */
  @Override
  public void addComponents( final int tabIndex,
                                 final CustomerPortfolioAccount model )
  {
  }

  @Override
  public void readComponent( final TabComponent booksContainer )
  {
  }

  /**
   * Leaves the chart setting in place, so isEmpty does not change.
   */
  @Override
  public void clear()
  {
  }

  @Override
  public boolean isEmpty()
  {
    return m_chartWindowSetting == null;
  }

  @Override
  public String toString()
  {
    return "ChartWindowContent: " +
           "m_chartWindowSetting [" + m_chartWindowSetting + "] " +
           super.toString();
  }

  /**
   * Built with a null ChartHelper, then copying is always marked allowed.
   */
  @Override
  public ContentCopySettings getCopySettings()
  {
    final ContentCopySettings res = ContentCopySettings.create( (ChartHelper)null );

    res.setAllowed( true );

    return res;
  }
}
