package jcolumn;

public class DummyColumn {
}
