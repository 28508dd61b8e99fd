package com.bumptech.glide;

import com.bumptech.glide.module.AppGlideModule;

import java.util.List;

public final class k_2 {

    /** Builds Glide's registry: its default components, then the library modules and the app's. */
    @SuppressWarnings("unchecked")
    public static Object a(Glide glide, List modules, AppGlideModule module) {
        // RegistryFactory is package-private in this package, which is why j_2 goes through here
        return RegistryFactory.createAndInitRegistry(glide, modules, module);
    }
}
