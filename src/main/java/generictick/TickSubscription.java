package generictick;

public class TickSubscription {
}
