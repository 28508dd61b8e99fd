package fade;

/**
 * The alphas (0-255) of the outgoing (start) and incoming (end) views, and whether the incoming
 * one is drawn on top.
 */
public final class AlphaResult {
    public final int startAlpha;
    public final int endAlpha;
    public final boolean endOnTop;

    public AlphaResult(int startAlpha, int endAlpha, boolean endOnTop) {
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.endOnTop = endOnTop;
    }
}
