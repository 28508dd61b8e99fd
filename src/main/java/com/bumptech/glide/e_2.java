package com.bumptech.glide;

/**
 * Empty marker type. Passing it to f_2 selects mode 24.
 */
public abstract class e_2 {
}
