package jcomb;

public class ComboDetails {
}
