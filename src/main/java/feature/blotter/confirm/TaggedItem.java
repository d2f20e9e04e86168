/*
 * Marks an item that exposes a single column tag.
 */
package feature.blotter.confirm;

import trader.common.tag.ColumnTag;

interface TaggedItem
{
    ColumnTag tag();
}
