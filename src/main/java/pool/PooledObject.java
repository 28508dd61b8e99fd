package pool;

/**
 * An empty object handed out and taken back by the pool in glide.ObjectPool.
 */
public final class PooledObject {
}
