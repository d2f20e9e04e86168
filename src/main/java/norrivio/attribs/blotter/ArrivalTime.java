package norrivio.attribs.blotter;

public class ArrivalTime {
}
