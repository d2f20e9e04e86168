package jfix;

/**
 * The desks of the order management system with their users, work groups and permissions, as the
 * server sends them in one message (tags 6725-6731 for the desks and work groups).
 */
public class DeskTree extends FixMessage {

    public DeskTree(String text) {
        super(text);
    }
}
