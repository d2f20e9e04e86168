package jcolumn;

public class FormattedColumn {
}
