package jcolumn.portfolio;

public class TransferInputColumn$SupportedInput {
}
