package com.bumptech.glide;

/**
 * Empty marker type. Passing it to MergedImplementation selects mode 21.
 */
public abstract class Mode21Tag {
}
