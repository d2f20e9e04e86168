package jfix;

public class ComboKey {
}
