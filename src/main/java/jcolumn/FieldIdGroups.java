package jcolumn;

public class FieldIdGroups {
}
