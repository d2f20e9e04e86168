/*
 * Column for a single provider's rating, looked up and formatted by AbstractRatingColumn using the
 * provider returned here. The class adds its tags, overline type and one requested unit.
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
public class ZacksAnalystRatingColumn extends AbstractRatingColumn {
    
  /**
   * Static, so every instance shares this one-element list.
   */
  private static final List<MarketDataUnit> marketDataUnits = toUnitList(new MarketDataUnit[] { MarketDataUnit.ZACKS_RATING });

  public ZacksAnalystRatingColumn() {
    super(971);
    setDisplayTag(TagConstants.ZACKS_RATING_DISPLAY.getText());
    setAlternateTag(TagConstants.ZACKS_RATING_ALTERNATE.getText());
  }
  
  @Override
  protected RatingProvider getRatingProvider() { return RatingProviders.ZACKS; }

  @Override
  public List<MarketDataUnit> getMarketDataUnits() { return marketDataUnits; }
  
  @Override
  public OverlineDataType getOverlineDataType() { return OverlineDataType.ZACKS_RATING; }
  
  @Override
  public CellDelayDataNotifyRule getCellDelayDataNotifyRule(Object cell) {
    return CellDelayDataNotifyRule.DO_NOT_NOTIFY;
  }
}
