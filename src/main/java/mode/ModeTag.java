package mode;

/**
 * Empty marker type. Passing it to glide.MergedImplementation selects mode 15.
 */
public abstract class ModeTag {
}
