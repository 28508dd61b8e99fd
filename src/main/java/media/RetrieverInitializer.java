package media;

import android.media.MediaMetadataRetriever;

/**
 * Points a MediaMetadataRetriever at a video source of the implementation's kind.
 */
public interface RetrieverInitializer {
    void initialize(MediaMetadataRetriever retriever, Object source);
}
