package jccp;

public class ScaledNumber {
}
