package com.bumptech.glide;

/**
 * An empty poolable object; i_2(size) prefills its queue with these.
 */
public final class h_2 {
}
