package jcomb;

public enum ComboType {
    NONE
}
