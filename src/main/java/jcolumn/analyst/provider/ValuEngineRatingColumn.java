/*
 * Rating column for one provider: the lookup and formatting come from AbstractRatingColumn, and
 * this class names the provider. It also sets its tags and overline type, asks for a single market
 * data unit and never notifies on delayed data.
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
public class ValuEngineRatingColumn extends AbstractRatingColumn {

  /**
   * Built once per class, so every instance returns this same one-element list.
   */
  private static final List<MarketDataUnit> marketDataUnits = toUnitList(new MarketDataUnit[] { MarketDataUnit.MARKETEDGE_RATING });

  public ValuEngineRatingColumn() {
    // 972 is the column id passed to the base constructor.
    super(972);
    setDefaultColumnWidth(60);
    setDisplayTag(TagConstants.VALUENGINE_RATING_DISPLAY.getText());
    setAlternateTag(TagConstants.VALUENGINE_RATING_ALTERNATE.getText());
  }
  
  @Override
  protected RatingProvider getRatingProvider() {
    return RatingProviders.VALUENGINE;
  }

  @Override
  public List<MarketDataUnit> getMarketDataUnits() {
    return marketDataUnits;
  }
  
  @Override
  public OverlineDataType getOverlineDataType() { return OverlineDataType.VALUENGINE_RATING; }
  
  @Override
  public CellDelayDataNotifyRule getCellDelayDataNotifyRule(Object cell) {
    return CellDelayDataNotifyRule.DO_NOT_NOTIFY;
  }

}
