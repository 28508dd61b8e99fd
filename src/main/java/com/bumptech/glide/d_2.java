package com.bumptech.glide;

/**
 * Empty marker type. Passing it to f_2 selects mode 16.
 */
public abstract class d_2 {
}
