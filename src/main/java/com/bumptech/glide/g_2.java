package com.bumptech.glide;

/**
 * Marker interface that f_2 implements; it asks for no members.
 */
public interface g_2 {
}
