package jtoolbar;

import java.util.LinkedHashSet;

/**
 * The actions that a toolbar currently shows.
 */
public class ToolbarContents extends LinkedHashSet<Object> {
}
