package trader.tab;

/** What a tab shows of its content, which a new content of the same kind copies (such as an option trader's tab). */
public interface ContentState
{
}
