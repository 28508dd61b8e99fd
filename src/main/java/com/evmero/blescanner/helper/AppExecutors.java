/*
 * Holds three executors for disk, network and main-thread work, built once by getInstance under
 * double-checked locking on Lock and then shared through the accessors; the public constructor
 * also allows other instances.
 */
package com.evmero.blescanner.helper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import executor.MainThreadExecutor;

public class AppExecutors {
    /**
     * Volatile so a thread that sees a non-null value in the unlocked check also sees the
     * executors the constructor stored.
     */
    public static volatile AppExecutors instance;
    public static final Object Lock = new Object();
    public final Executor diskIOExecutor;
    public final Executor mainThreadExecutor;
    public final Executor networkIOExecutor;
    public AppExecutors(
            ExecutorService diskIOExecutor,
            ExecutorService networkIOExecutor,
            MainThreadExecutor mainThreadExecutor) {
        this.diskIOExecutor = diskIOExecutor;
        this.networkIOExecutor = networkIOExecutor;
        this.mainThreadExecutor = mainThreadExecutor;
    }

    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (Lock) {
                // checked again under the lock, so two first callers build one instance
                if (instance == null) {
                    // Disk tasks run on a single thread, one at a time in submission order;
                    // network tasks share a fixed pool of THREAD_COUNT threads.
                    instance = new AppExecutors(Executors.newSingleThreadExecutor(),
                            Executors.newFixedThreadPool(THREAD_COUNT),
                            new MainThreadExecutor());
                }
            }
        }
        return instance;
    }
    public static final int THREAD_COUNT = 3;
    public Executor diskIO() {
        return diskIOExecutor;
    }
    public Executor mainThread() {
        return mainThreadExecutor;
    }

    public Executor networkIO() {
        return networkIOExecutor;
    }
}
