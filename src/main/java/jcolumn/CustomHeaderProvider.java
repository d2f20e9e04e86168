package jcolumn;

public interface CustomHeaderProvider {
}
