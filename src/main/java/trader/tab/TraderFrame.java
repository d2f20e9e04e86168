package trader.tab;

public abstract class TraderFrame extends jclient.TraderFrame
{
    protected TraderFrame(String title)
    {
        super(title);
    }

    public abstract TabPage activePage();
}
