package trader.tab;

/** An open tab that the session lists in the group of its kind. */
public interface TabEntry extends TabItem
{
}
