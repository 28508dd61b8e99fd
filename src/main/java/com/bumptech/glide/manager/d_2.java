package com.bumptech.glide.manager;

/**
 * A callback with no arguments that MergedImplementation implements (as a no-op).
 */
public interface d_2 {
    void b();
}
