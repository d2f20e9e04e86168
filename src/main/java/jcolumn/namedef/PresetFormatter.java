package jcolumn.namedef;

public class PresetFormatter {
}
