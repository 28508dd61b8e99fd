/*
 * Frees a MediaPlayer as soon as it finishes playing, so each player serves one playback only.
 */
package app.ble.callbacks;

import android.media.MediaPlayer;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

    /**
     * Used for creating object of {@link MediaCompletionListener}.
     */
    public MediaCompletionListener() {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.reset();
        mp.release();
    }
}
