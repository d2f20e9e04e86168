/*
 * Lets code get back the tag behind any tagged Swing component.
 */
package trader.common.tag;

/** A component that shows a tag's text, such as a tagged label or check box. */
public interface TagComponent
{
    ColumnTag getTag();
}
