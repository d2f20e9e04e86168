package calvarel.ia;

/** Opens the program's order tickets. */
public interface OrderTicketFactoryIf {
}
