package pool;

/**
 * An empty object handed out and taken back by the pool in glide.i_2.
 */
public final class PooledObject {
}
