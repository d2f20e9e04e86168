package jsecdef;

public class BondIssuerTaxOption {
}
