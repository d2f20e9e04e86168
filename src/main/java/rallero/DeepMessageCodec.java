package rallero;

public class DeepMessageCodec {
}
