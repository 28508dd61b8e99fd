package com.bumptech.glide;

/**
 * Empty marker type. Passing it to MergedImplementation selects mode 16.
 */
public abstract class Mode16Tag {
}
