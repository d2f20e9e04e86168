package trader.option.gui;

import jclient.BaseRow;

/** A heading row of an option table, above the rows of its group. */
public class GroupRow extends BaseRow
{
}
