package jtoolbar;

import java.util.ArrayList;

/**
 * The ordered items of a toolbar.
 */
public class ToolbarItemList extends ArrayList<Object> {
}
