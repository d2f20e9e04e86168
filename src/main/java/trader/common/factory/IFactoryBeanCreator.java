/*
 * Builds a named component; ServiceFactory caches what it returns under the name.
 */
package trader.common.factory;

import java.util.Properties;

/** Creates the component of a name from its properties. */
public interface IFactoryBeanCreator
{
    FactoryBean create(String componentName, Properties properties);
}
