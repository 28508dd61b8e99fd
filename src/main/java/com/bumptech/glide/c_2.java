package com.bumptech.glide;

/**
 * Empty marker type. Passing it to f_2 selects mode 21.
 */
public abstract class c_2 {
}
