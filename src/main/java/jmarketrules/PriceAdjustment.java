package jmarketrules;

public class PriceAdjustment {
}
