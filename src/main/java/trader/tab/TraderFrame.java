/*
 * Base of the trader's frames; each subclass reports its active tab page, as TabbedFrame does.
 */
package trader.tab;

public abstract class TraderFrame extends jclient.TraderFrame implements jclient.ManagedWindow
{
    protected TraderFrame(String title)
    {
        super(title);
    }

    public abstract TabPage activePage();
}
