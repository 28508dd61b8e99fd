package com.bumptech.glide;

/**
 * Empty marker type. Passing it to MergedImplementation selects mode 24.
 */
public abstract class Mode24Tag {
}
