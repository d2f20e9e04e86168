package trader.common.factory;

/** The chart a chart window's content is copied from; a chart window content copies without one. */
public class SourceChart
{
}
