package jcolumn.model;

public class HotListEntry {
}
