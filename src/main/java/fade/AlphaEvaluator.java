package fade;

/**
 * Gives the alphas of the outgoing and incoming views at a point of a fade.
 */
public interface AlphaEvaluator {
    AlphaResult evaluate(float progress, float start, float end);
}
