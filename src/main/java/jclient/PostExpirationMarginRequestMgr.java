package jclient;

import trader.common.factory.FactoryBean;

/** The factory component of the post-expiration margin requests; the factory creates it by name. */
public class PostExpirationMarginRequestMgr implements FactoryBean {
}
