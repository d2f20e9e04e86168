package generictick;

public class TextTickProcessor {
}
