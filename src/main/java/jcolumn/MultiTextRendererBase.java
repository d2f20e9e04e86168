package jcolumn;

public class MultiTextRendererBase {
}
