/*
 * Keeps spare objects in a queue for reuse: obtain hands out a pooled one or a new one, offer
 * returns one while fewer than 10 are held, and both lock the queue.
 */
package com.bumptech.glide;

import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.util.Util;

import java.util.ArrayDeque;
import java.util.Queue;

import pool.PooledObject;

public final class ObjectPool {
    public final Queue queue;

    public ObjectPool(int mode, int ignored) {
        if (mode != 2) {
            this.queue = new ArrayDeque<>();
            return;
        }
        this.queue = Util.createQueue(0);
    }

    public final PooledObject obtain() {
        PooledObject pooled;
        synchronized (this.queue) {
            pooled = (PooledObject) this.queue.poll();
        }
        // An empty queue never blocks; it yields a fresh PooledObject.
        return pooled == null ? new PooledObject() : pooled;
    }

    public final void offer(PooledObject pooled) {
        synchronized (this.queue) {
            if (this.queue.size() < 10) {
                this.queue.offer(pooled);
            }
        }
    }

    public final synchronized void release(GifHeaderParser parser) {
        // Clears the parser before queuing it so the next user starts from a reset state; no size
        // cap applies here.
        parser.clear();
        this.queue.offer(parser);
    }

    /**
     * Prefilled with size PrefilledObject instances.
     */
    public ObjectPool(int size) {
        this.queue = Util.createQueue(size);
        for (int i = 0; i < size; i++) {
            this.queue.offer(new PrefilledObject());
        }
    }
}
