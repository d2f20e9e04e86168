/*
 * A tag label built from a language key, with its default text from Language.get and an empty
 * suffix when none is given.
 */
package trader.common.tag;

import ji18n.Language;

/** A label with the text of a language key and an optional suffix such as ":". */
public class TaggedLabel extends TagLabel
{
    public TaggedLabel(String key)
    {
        this(key, "");
    }

    public TaggedLabel(String key, String suffix)
    {
        super(new ColumnTag(key, Language.get(key)), suffix);
    }
}
