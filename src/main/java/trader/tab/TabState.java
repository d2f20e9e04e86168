package trader.tab;

/** A tab's saved state that its content applies when the tab is restored. */
public interface TabState
{
}
