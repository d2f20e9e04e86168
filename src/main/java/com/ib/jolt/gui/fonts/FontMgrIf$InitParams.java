package com.ib.jolt.gui.fonts;

import com.ib.jolt.util.DontObfuscate;

import java.awt.Font;

/**
 * Parameters for font initialization.
 *
 */
@DontObfuscate
public class FontMgrIf$InitParams {

    private final int refFontSize;
    private final int minFontSize;
    private final int maxFontSize;
    private final int defaultFontSize;
    private final int defaultGap;
    private final Font font;
    private final double[] fontRatios;

    public FontMgrIf$InitParams() {
        // Defaults: the reference size and font from FontTools, limits 7 to 50, default size 13.
        this(FontTools.REFERENCE_FONT_SIZE, 7, 50, 13, FontTools.REFERENCE_FONT);
    }

    public FontMgrIf$InitParams(int refFontSize, int minFontSize, int maxFontSize, int defaultFontSize, Font font) {
        this.refFontSize = refFontSize;
        this.minFontSize = minFontSize;
        this.maxFontSize = maxFontSize;
        this.defaultFontSize = defaultFontSize;
        this.font = font;
        // The gap is the reference size minus the default size, e.g. reference 13 and default 11
        // give a gap of 2.
        this.defaultGap = this.refFontSize - this.defaultFontSize;
        // Ratios are computed once, one per size from min to max, so getFontRatio can look them up
        // by index.
        this.fontRatios = FontTools.calculateFontRatios(this.refFontSize, this.minFontSize, this.maxFontSize);
    }

    public int getRefFontSize() {
        return refFontSize;
    }

    public int getMinFontSize() {
        return minFontSize;
    }

    public int getMaxFontSize() {
        return maxFontSize;
    }

    public int getDefaultFontSize() {
        return defaultFontSize;
    }

    public int getDefaultGap() {
        return defaultGap;
    }

    public Font getFont() {
        return font;
    }

    /**
     * Return a valid font size between {@link #getMinFontSize()} and {@link #getMaxFontSize()}
     *
     * @param inputSize Desired font size
     */
    public int getValidFontSize(int inputSize) {
        // Clamps into [min, max]; e.g. with 7..50, an input of 3 gives 7 and 80 gives 50. If min
        // is greater than max, max wins.
        return Math.min(Math.max(inputSize, minFontSize), maxFontSize);
    }

    /**
     * Returns the precalculated ratio 'size:reference font size' for the given size,
     * clamped to the valid range.
     */
    public double getFontRatio(int inputSize) {
        // Clamping first keeps the index within 0..(max - min), e.g. size 13 with min 7 reads
        // index 6.
        int index = getValidFontSize(inputSize) - this.minFontSize;
        return this.fontRatios[index];
    }

    @Override
    public String toString() {
        // The labels twsDef and twsGap show the default size and the default gap.
        return "InitParams[refSize:" + refFontSize
            + ", minSize:" + minFontSize
            + ", maxSize:" + maxFontSize
            + ", twsDef:" + defaultFontSize
            + ", twsGap:" + defaultGap
            + ", " + FontTools.shortFontString(font)
            + "]";
    }

}
