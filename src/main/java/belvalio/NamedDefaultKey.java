/*
 * Names an order default by a "scope;name" key string and caches the resolved OrderDefault in a
 * transient field. The key is either passed in directly or built from a given default.
 * getOrderDefault later resolves it through the session's root default link and logs a warning
 * whenever that fails. isEnabled, toString and matches all read through that resolution.
 */
package belvalio;

import feature.namedef.NamedDefaults;

import jclient.ClientSession;
import jclient.MarketData;

import jfix.KeyTokenizer;

import jutils.AppUtils;

import mivalia.DontObfuscate;

public class NamedDefaultKey
	implements DontObfuscate
{

	private static final String SEP = ";";
	private String m_defaultKey;
	private transient OrderDefault m_orderDefault;

	private static ClientSession settings()
	{
		return ClientSession.instance();
	}

	private static OrderDefaultLink findDefaultLink()
	{
		int ai[] = AbstractContent.controlFlags();
		OrderDefaultSet orderdefaultset = settings().orderDefaults();
		if(ai != null)
		{
			if(orderdefaultset == null)
				return null;
			orderdefaultset = settings().orderDefaults();
		}
		return orderdefaultset.rootLink();
	}

	private NamedDefaultKey()
	{
	}

	public NamedDefaultKey(String s)
	{
		m_defaultKey = s;
	}

	public NamedDefaultKey(OrderDefault orderdefault)
	{
		m_orderDefault = orderdefault;
		// For example, scope STK and name Day give the key STK;Day.
		m_defaultKey = (new StringBuilder()).append(AppUtils.nonNull(orderdefault.getScope())).append(";").append(AppUtils.nonNull(orderdefault.getName())).toString();
	}

	public OrderDefault getOrderDefault()
	{
		int ai[] = AbstractContent.controlFlags();
		if(ai == null)
			return m_orderDefault;
		// The cache is filled only on success, so an unresolved key is retried, and warned about
		// again, on every call; clearOrderDefault empties the cache so that the next call resolves
		// again.
		if(m_orderDefault == null)
		{
			// resolve the default lazily from the stored key
			try
			{
				KeyTokenizer parser = new KeyTokenizer(m_defaultKey, ";");
				String s = parser.nextToken();
				String s1 = parser.nextToken();
				// Resolution is tried when the scope has text, or when only the name has text and
				// a root link exists; exceptions are logged and leave the cache unchanged.
				if(AppUtils.hasText(s) || (AppUtils.hasText(s1) && findDefaultLink() != null))
				{
					OrderDefaultLink orderdefaultlink = findDefaultLink().findLink(s, s1);
					m_orderDefault = orderdefaultlink == null ? null : orderdefaultlink.getOrderDefault();
				}
			}
			catch(Exception exception)
			{
				AppUtils.logError(exception);
			}
			finally
			{
				if(m_orderDefault == null)
					AppUtils.warn((new StringBuilder()).append("Invalid Order default key: ").append(m_defaultKey).toString());
			}
		}
		return m_orderDefault;
	}

	public boolean isEnabled()
	{
		int ai[] = AbstractContent.controlFlags();
		OrderDefault orderdefault = getOrderDefault();
		if(ai != null && orderdefault == null)
			return false;
		return NamedDefaults.isApplicable(orderdefault);
	}

	@Override
	public String toString()
	{
		int ai[] = AbstractContent.controlFlags();
		OrderDefault orderdefault = getOrderDefault();
		if(ai != null)
		{
			if(orderdefault == null)
				return null;
			orderdefault = getOrderDefault();
		}
		return OrderDefaultLink.lookupName(orderdefault);
	}

	public void clearOrderDefault()
	{
		m_orderDefault = null;
	}

	public boolean matches(MarketData marketdata)
	{
		int ai[] = AbstractContent.controlFlags();
		boolean flag = AppUtils.isBlank(getOrderDefault().getScope());
		if(ai != null)
		{
			// A blank scope matches any market data; otherwise the scope must equal, ignoring
			// case, the key that NamedDefaults builds from the contract type and exchange.
			if(flag)
				return true;
			flag = AppUtils.equalsIgnoreCase(getOrderDefault().getScope(), NamedDefaults.scopeKey(marketdata.contractType().toString(), marketdata.exchange()));
		}
		return flag;
	}
}
