package norrivio.attribs.blotter;

public class ArrivalRTVolume {
}
