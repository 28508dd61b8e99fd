package com.bumptech.glide;

/**
 * Marker interface that MergedImplementation implements; it asks for no members.
 */
public interface g_2 {
}
