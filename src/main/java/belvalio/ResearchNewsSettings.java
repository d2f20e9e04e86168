/*
 * A setting with one flag, whether symbol search is enabled, which starts as true; onUpdate does
 * nothing.
 */
package belvalio;

import jclient.ClientSession;

import mivalia.ISetting;

public class ResearchNewsSettings implements ISetting
{
    
    public void onUpdate(ClientSession c)
    {
        // noop by default
    }

    public boolean getEnableSymbolSearch()
    {
        return m_enableSymbolSearch;
    }

    public void setEnableSymbolSearch(boolean enableSymbolSearch)
    {
        m_enableSymbolSearch = enableSymbolSearch;
    }

    private boolean m_enableSymbolSearch = true;   
}
