package jsecdef;

public class BondDetails {
}
