package fade;

public final class AlphaMath {

    /**
     * startValue before the start fraction, endValue after the end fraction, and a straight line
     * between them in between.
     */
    public static int lerp(int startValue, float startFraction, float endFraction, int endValue, float fraction) {
        if (fraction < startFraction) {
            return startValue;
        }
        if (fraction > endFraction) {
            return endValue;
        }
        float t = (fraction - startFraction) / (endFraction - startFraction);
        return (int) (startValue + t * (endValue - startValue));
    }
}
