package com.bumptech.glide;

import androidx.tracing.Trace;

import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.util.GlideSuppliers;

import java.util.List;

public final class RegistrySupplier implements GlideSuppliers.GlideSupplier {
    public final AppGlideModule module;
    public final Glide glide;
    public boolean initializing;
    public final List modules;

    public RegistrySupplier(Glide glide, List list, AppGlideModule module) {
        this.glide = glide;
        this.modules = list;
        this.module = module;
    }

    @Override // com.bumptech.glide.util.GlideSuppliers.GlideSupplier
    public final Object get() {
        // The flag is set while building, so only a call made from within the build throws; it is
        // cleared afterwards, even when the build throws, so a later call can build again.
        if (this.initializing) {
            throw new IllegalStateException("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!");
        }
        this.initializing = true;
        Trace.beginSection("Glide registry");
        // finally keeps begin/endSection paired when registry building throws.
        try {
            return RegistryFactory.createAndInitRegistry(this.glide, this.modules, this.module);
        } finally {
            this.initializing = false;
            Trace.endSection();
        }
    }
}
