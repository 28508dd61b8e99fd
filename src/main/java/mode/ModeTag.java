package mode;

/**
 * Empty marker type. Passing it to glide.f_2 selects mode 15.
 */
public abstract class ModeTag {
}
