package jcolumn;

public class ActionColumn {
}
