package media;

import android.annotation.TargetApi;
import android.media.MediaDataSource;

import java.nio.ByteBuffer;

/**
 * Media data read from a ByteBuffer in memory, from position 0 up to its limit.
 */
@TargetApi(23)
public final class ByteBufferDataSource extends MediaDataSource {
    public final ByteBuffer buffer;

    public ByteBufferDataSource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int readAt(long position, byte[] destination, int offset, int size) {
        // -1 tells the reader the end of the data is reached
        if (position >= buffer.limit()) {
            return -1;
        }
        // Absolute reads leave the buffer's own position as the caller left it
        int count = (int) Math.min(size, buffer.limit() - position);
        for (int i = 0; i < count; i++) {
            destination[offset + i] = buffer.get((int) position + i);
        }
        return count;
    }

    @Override
    public long getSize() {
        return buffer.limit();
    }

    @Override
    public void close() {
    }
}
