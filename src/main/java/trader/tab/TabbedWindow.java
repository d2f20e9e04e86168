package trader.tab;

/** A window content that shows its own tabs. */
public interface TabbedWindow
{
    void setTabShown(boolean shown);
}
