package jtable.layout;

public interface ColumnCustomizer {
}
