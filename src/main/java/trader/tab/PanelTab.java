package trader.tab;

/** A tab that shows a tool's panel rather than a ticker page, so tickers aren't added to it. */
public interface PanelTab
{
}
