package rallero;

public class DeepDecoder {
}
