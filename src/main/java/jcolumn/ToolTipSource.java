package jcolumn;

public interface ToolTipSource {
}
