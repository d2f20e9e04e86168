package jcolumn;

public interface SizeColumnSpec {
}
