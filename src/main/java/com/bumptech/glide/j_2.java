package com.bumptech.glide;

import androidx.tracing.Trace;

import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.util.GlideSuppliers;

import java.util.List;

public final class j_2 implements GlideSuppliers.GlideSupplier {
    public final AppGlideModule d;
    public final Glide b;
    public boolean a;
    public final List c;

    public j_2(Glide glide, List list, AppGlideModule module) {
        this.b = glide;
        this.c = list;
        this.d = module;
    }

    @Override // com.bumptech.glide.util.GlideSuppliers.GlideSupplier
    public final Object get() {
        // The flag is set while building, so only a call made from within the build throws; it is
        // cleared afterwards, even when the build throws, so a later call can build again.
        if (this.a) {
            throw new IllegalStateException("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!");
        }
        this.a = true;
        Trace.beginSection("Glide registry");
        // finally keeps begin/endSection paired when registry building throws.
        try {
            return k_2.a(this.b, this.c, this.d);
        } finally {
            this.a = false;
            Trace.endSection();
        }
    }
}
