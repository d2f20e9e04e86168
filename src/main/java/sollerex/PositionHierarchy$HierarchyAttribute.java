package sollerex;

/** options for a position hierarchy */
public enum PositionHierarchy$HierarchyAttribute {
    /** synchronize aggregation hierarchy nodes */
    Synchronized
}
