package com.bumptech.glide.manager;

/**
 * A callback with no arguments that f_2 implements (as a no-op).
 */
public interface d_2 {
    void b();
}
