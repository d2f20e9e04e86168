/*
 * Builds the list of source codes for a market-signals newswire page by walking each registered
 * news source that has the MARKET_SIGNALS capability. On the path where the control flags are
 * non-null, a source is added to sourceCodes() only if the user is subscribed, entitlements permit
 * it for market signals, and its ccpNewsCode is neither "SS" nor "STW".
 */
package belvalio;

import feature.rss.newswire.NewsSource;
import feature.rss.newswire.SourceCapability;

import java.util.Iterator;

import jutils.AppUtils;

public class MarketSignalsContent extends NewswirePageContent
{
    protected MarketSignalsContent()
    {
    }

    @Override
    protected void collectSourceCodes()
    {
        int[] iArr2 = AbstractContent.controlFlags();
        for (Iterator iterator = client().news().registry().withCapability(SourceCapability.MARKET_SIGNALS).iterator(); iterator.hasNext();)
        {
            NewsSource newssource = (NewsSource)iterator.next();
            boolean flag = newssource.isSubscribed();
            if (iArr2 != null)
            {
                if (!flag)
                {
                    continue;
                }
                flag = client().entitlements().newsEntitlements().isPermitted(newssource, SourceCapability.MARKET_SIGNALS);
            }
            if (iArr2 != null)
            {
                if (!flag)
                {
                    continue;
                }
                // The flag is reused here: true now means the code is "SS", and that source is
                // skipped at the next check, so only a different code reaches the "STW" test.
                flag = AppUtils.areEqual("SS", newssource.ccpNewsCode());
            }
            if (iArr2 != null)
            {
                if (flag)
                {
                    continue;
                }
                flag = AppUtils.areEqual("STW", newssource.ccpNewsCode());
            }
            if (iArr2 != null && !flag)
            {
                sourceCodes().add(newssource.sourceCode());
            }
            if (iArr2 == null)
            {
                break;
            }
        }

    }
}
