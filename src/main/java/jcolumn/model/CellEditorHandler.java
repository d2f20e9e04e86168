package jcolumn.model;

public interface CellEditorHandler {
}
