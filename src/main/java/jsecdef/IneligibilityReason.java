package jsecdef;

public class IneligibilityReason {
}
