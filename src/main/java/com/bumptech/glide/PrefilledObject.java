package com.bumptech.glide;

/**
 * An empty poolable object; ObjectPool(size) prefills its queue with these.
 */
public final class PrefilledObject {
}
