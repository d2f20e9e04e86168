/*
 * Holds the setting object of a chart window plus flags for prepared, single, standalone and
 * delayed auto-subscribe, and counts as empty until a ChartWindowSetting is set. Adding, reading
 * and clearing components do nothing here, so the content only carries state that other code reads
 * back through the getters.
 */
package belvalio;

import belvalio.chart.ChartWindowSetting;

import trader.common.factory.SourceChart;
import trader.tab.TabbedFrame;
import trader.tab.TabComponent;

public class ChartWindowContent
  extends AbstractContent
{
  /**
   * Transient, so it comes back false after deserialization while the other fields keep their
   * values.
   */
  private transient boolean m_autoSubscribeDelayed;
  private ChartWindowSetting m_chartWindowSetting;
  private boolean m_prepared;
  private boolean m_single;
  private boolean m_standalone;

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

  /**
   * Same effect as setChartWindowSetting, to which it forwards.
   */
  public void setWindowSetting( final ChartWindowSetting chartWindowSetting )
  {
  	setChartWindowSetting( chartWindowSetting );
  }

  public boolean isPrepared()
  {
    return m_prepared;
  }

  public void setPrepared( final boolean prepared )
  {
    m_prepared = prepared;
  }

  /** A single chart: the window holds this one chart and no other content. */
  public boolean isSingle()
  {
    return m_single;
  }

  public void setSingle( final boolean single )
  {
    m_single = single;
  }

  /** A chart of its own, not linked into the tab that describes it. */
  public boolean isStandalone()
  {
    return m_standalone;
  }

  public void setStandalone( final boolean standalone )
  {
    m_standalone = standalone;
  }

  public void setAutoSubscribeDelayed( final boolean autoSubscribeDelayed )
  {
  	m_autoSubscribeDelayed = autoSubscribeDelayed;
  }

  @Override
  public void addComponents( final int tabIndex,
                                 final TabbedFrame model )
  {
  }

  @Override
  public void readComponent( final TabComponent booksContainer )
  {
  }

  /**
   * Leaves the chart setting and flags in place, so isEmpty answers the same before and after.
   */
  @Override
  public void clear()
  {
  }

  @Override
  public boolean isEmpty()
  {
    // Only the setting counts: flags set on their own do not make the content non-empty.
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
   * Built with a null SourceChart, then copying is always marked allowed.
   */
  @Override
  public ContentCopySettings getCopySettings()
  {
    // The cast selects the create overload that takes a SourceChart.
    final ContentCopySettings res = ContentCopySettings.create( (SourceChart)null );

    res.setAllowed( true );

    return res;
  }
}
