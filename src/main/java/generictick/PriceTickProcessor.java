package generictick;

public class PriceTickProcessor {
}
