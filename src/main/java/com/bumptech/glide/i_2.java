package com.bumptech.glide;

import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.util.Util;

import java.util.ArrayDeque;
import java.util.Queue;

import pool.PooledObject;

public final class i_2 {
    public final Queue a;

    /**
     * Mode 2 uses Util.createQueue(0). Any other mode uses an ArrayDeque.
     */
    public i_2(int mode, int ignored) {
        if (mode != 2) {
            this.a = new ArrayDeque<>();
            return;
        }
        this.a = Util.createQueue(0);
    }

    public final PooledObject a() {
        PooledObject pooled;
        synchronized (this.a) {
            pooled = (PooledObject) this.a.poll();
        }
        // A new object is allocated outside the lock when the pool is empty.
        return pooled == null ? new PooledObject() : pooled;
    }

    public final void b(PooledObject pooled) {
        synchronized (this.a) {
            // The pool holds at most 10 objects. Extras are dropped.
            if (this.a.size() < 10) {
                this.a.offer(pooled);
            }
        }
    }

    /**
     * The parser is cleared first so the next taker starts with no leftover state.
     */
    public final synchronized void c(GifHeaderParser parser) {
        parser.clear();
        this.a.offer(parser);
    }

    /**
     * Prefilled with size h_2 instances.
     */
    public i_2(int size) {
        this.a = Util.createQueue(size);
        for (int i = 0; i < size; i++) {
            this.a.offer(new h_2());
        }
    }
}
