package jbasket;

public class SizeRoundPolicy {
}
