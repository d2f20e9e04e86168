/*
 * Has no setter, so shouldBenchmark returns the static field's initial null.
 */
package norrivio.attribs.blotter;

/**
 * Switch of the blotter attributes' benchmark path: null (off) unless set.
 */
public final class BlotterNotesAttributes {

    private static String s_benchmark;

    private BlotterNotesAttributes() {
    }

    public static String shouldBenchmark() {
        return s_benchmark;
    }
}
