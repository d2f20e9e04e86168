package jcolumn.namedef;

public class PresetList {
}
