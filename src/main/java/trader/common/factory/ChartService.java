package trader.common.factory;

/** A service that the chart windows reach while they are built and destroyed. */
public interface ChartService extends FactoryBean
{
}
