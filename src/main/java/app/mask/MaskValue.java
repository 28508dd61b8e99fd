/*
 * Exposes a mask and a value as two integer getters.
 */
package app.mask;

public interface MaskValue {

    int getMask();

    int getValue();
}
