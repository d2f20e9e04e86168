/*
 * Rating column for one provider. The lookup, text and numeric handling come from
 * AbstractRatingColumn; this class supplies the provider, its display and alternate tags, its
 * overline type and the single unit it requests.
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
public class FordResearchRatingColumn extends AbstractRatingColumn {

  /**
   * Static and built once, so all instances share this list.
   */
  private static final List<MarketDataUnit> marketDataUnits = toUnitList(new MarketDataUnit[] { MarketDataUnit.FORDRESEARCH_RATING });
  
  public FordResearchRatingColumn() {
    super(973);
    setDisplayTag(TagConstants.FORD_RESEARCH_RATING_DISPLAY.getText());
    setAlternateTag(TagConstants.FORD_RESEARCH_RATING_ALTERNATE.getText());
  }
  
  @Override
  protected RatingProvider getRatingProvider() { return RatingProviders.FORD_RESEARCH; }
  
  @Override
  public List<MarketDataUnit> getMarketDataUnits() { return marketDataUnits; }
  
  @Override
  public OverlineDataType getOverlineDataType() { return OverlineDataType.FORDRESEARCH_RATING; }
  
  @Override
  public CellDelayDataNotifyRule getCellDelayDataNotifyRule(Object cell) {
      return CellDelayDataNotifyRule.DO_NOT_NOTIFY;
  }
}
