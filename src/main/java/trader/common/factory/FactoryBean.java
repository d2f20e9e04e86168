package trader.common.factory;

/** A component that the factory creates by its name. */
public interface FactoryBean
{
}
