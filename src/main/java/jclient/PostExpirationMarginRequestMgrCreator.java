/*
 * Factory creator that ignores the component name and properties and returns a new
 * PostExpirationMarginRequestMgr on each call.
 */
package jclient;

import java.util.Properties;

import trader.common.factory.FactoryBean;
import trader.common.factory.IFactoryBeanCreator;

public class PostExpirationMarginRequestMgrCreator implements IFactoryBeanCreator {

    @Override
    public FactoryBean create( String a_componentName, Properties a_properties) {
        return new PostExpirationMarginRequestMgr();
    }

}
