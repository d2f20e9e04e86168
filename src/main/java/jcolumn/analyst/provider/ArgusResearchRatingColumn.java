/*
 * Rating column bound to a single provider: it hands that provider to AbstractRatingColumn, which
 * finds and formats the value. It also adds its own tags, overline type and a one-unit market data
 * list, and delayed data never triggers a notify.
 */
package jcolumn.analyst.provider;

import generictick.RatingProvider;
import generictick.RatingProviders;

import java.util.List;

import jclient.record.MarketDataUnit;

import jtable.basic.IColumn.CellDelayDataNotifyRule;
import jtable.overline.OverlineDataType;

import trader.common.tag.TagConstants;

@SuppressWarnings("serial")
public class ArgusResearchRatingColumn extends AbstractRatingColumn {

  /**
   * Built once per class, so every instance returns this same one-element list.
   */
  private static final List<MarketDataUnit> marketDataUnits = toUnitList(new MarketDataUnit[] { MarketDataUnit.ARGUS_RESEARCH_RATING });
  
  public ArgusResearchRatingColumn() {
    // 979 is the column id given to the base constructor.
    super(979);
    setDisplayTag(TagConstants.ARGUS_RESEARCH_RATING_DISPLAY.getText());
    setAlternateTag(TagConstants.ARGUS_RESEARCH_RATING_ALTERNATE.getText());
  }
  
  @Override
  protected RatingProvider getRatingProvider() { return RatingProviders.ARGUS_RESEARCH; }
  
  @Override
  public List<MarketDataUnit> getMarketDataUnits() { return marketDataUnits; }
  
  @Override
  public OverlineDataType getOverlineDataType() { return OverlineDataType.ARGUS_RESEARCH_RATING; }
  
  @Override
  public CellDelayDataNotifyRule getCellDelayDataNotifyRule(Object cell) {
      return CellDelayDataNotifyRule.DO_NOT_NOTIFY;
  }

}
