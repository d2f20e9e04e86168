package jcolumn;

public class TextRendererDelegate {
}
