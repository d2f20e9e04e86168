package belvalio;

import jbook.IRestrictedWindow;

import jfix.ConidExchangePair;

import trader.common.CopyTag;

/**
 * Represents more or less restrictive Content
 * 
 */
public abstract class RestrictedWindowContent extends AbstractContent
{
    @Deprecated
    private boolean m_isDeepAllowed = true;
    
    public abstract ConidExchangePair getConidExchangePair();
    
    protected abstract CopyTag getCopyTag();
    
    protected abstract IRestrictedWindow.Type getWindowType();
    
    @Override
    public boolean isCopyAllowed() {
        return super.isCopyAllowed();
    }
  
    @Override
    public ContentCopySettings getCopySettings()
    {
        // Copy behavior comes from the subclass's tag and permission.
        return ContentCopySettings.fromCopyTag(getCopyTag(), isCopyAllowed());
    }
    
    /**
     * @return true if the window has a valid contract/exchange pair and is not obsolete
     */
    public boolean isPairValid()
    {
        // An obsolete window is invalid even if its pair would pass.
        if (isObsolete())
        {
            return false;
        }
        final ConidExchangePair pair = getConidExchangePair();
        return pair != null && pair.isValid();
    }

}
