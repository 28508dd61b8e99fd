/*
 * Gathers small adapters in one type: sparse-array accessors, byte-range copies, a UTF-8
 * validator, media retriever source setup, an alpha fade evaluator, a task continuation and a
 * main-thread permission request. Constructors fix mode once, and only initialize and evaluate
 * branch on it. The remaining members share no state, and several are stubs that return null,
 * false or nothing.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.app.Fragment;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.SparseIntArray;

import androidx.collection.SparseArrayCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads_identifier.zzh;
import com.google.android.gms.internal.cloudmessaging.zzb;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.measurement.zzkh;
import com.google.android.gms.internal.vision.e1_2;
import com.google.android.gms.internal.vision.zzgz;
import com.google.android.gms.internal.vision.zzje;
import com.google.android.gms.internal.vision.zzjh;
import com.google.android.gms.stats.zzd;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import fade.AlphaEvaluator;
import fade.AlphaMath;
import fade.AlphaResult;
import media.ByteBufferDataSource;
import media.RetrieverInitializer;
import mode.ModeTag;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * One class carries many unrelated interface implementations; field mode picks the behaviour wherever
 * a method switches on it.
 */
public class MergedImplementation implements g_2, RetrieverInitializer, com.bumptech.glide.manager.d_2, Continuation, zzh, com.google.android.gms.internal.clearcut.l_2, zzb, zze, zzkh, com.google.android.gms.internal.places.a_2, zzjh, e1_2, zzd, AlphaEvaluator {
    // Selects which of the merged implementations this instance provides.
    public int mode;

    public MergedImplementation(int i) {
        this.mode = i;
    }

    // FocusStrategy.CollectionAdapter's get; customview keeps that interface package-private
    public final Object get(Object collection, int index) {
        // Reads by storage position, not by key, so index runs from 0 to size minus 1; any other
        // collection type fails the cast.
        return (AccessibilityNodeInfoCompat) ((SparseArrayCompat) collection).valueAt(index);
    }

    public void g(Activity activity) {
    }

    public SparseIntArray[] i(Activity activity) {
        return null;
    }

    public SparseIntArray[] h() {
        return null;
    }

    public boolean l(Fragment fragment, String permission) {
        return false;
    }

    @Override
    public final byte[] a(int offset, int length, byte[] bytes) {
        // Throws if offset or length reach outside bytes; a zero length yields an empty array.
        byte[] copy = new byte[length];
        System.arraycopy(bytes, offset, copy, 0, length);
        return copy;
    }

    @Override
    public final byte[] d(int offset, int length, byte[] bytes) {
        // Unlike a, an end past bytes.length pads the copy with zeros instead of throwing, while a
        // negative offset or one beyond the array still throws.
        return Arrays.copyOfRange(bytes, offset, offset + length);
    }

    @Override
    public final byte[] f(int offset, int length, byte[] bytes) {
        return Arrays.copyOfRange(bytes, offset, offset + length);
    }

    @Override
    public final void b() {
    }

    public SparseIntArray[] k() {
        return null;
    }

    /**
     * Mode 20 matches no case in either switch, so initialize and evaluate take their default
     * branches.
     */
    public MergedImplementation() {
        this.mode = 20;
    }

    // Checks whether bytes[index, limit) is well-formed UTF-8.
    public static boolean isValidUtf8(byte[] bytes, int index, int limit) {
        // Skip the leading ASCII run.
        while (index < limit && bytes[index] >= 0) {
            index++;
        }
        while (index < limit) {
            int next = index + 1;
            int lead = bytes[index];
            if (lead >= 0) {
                index = next;
                continue;
            }
            if (lead < -32) {
                // Two-byte sequence.
                if (next >= limit || lead < -62) {
                    return false;
                }
                index = next + 1;
                // Continuation bytes are 0x80 to 0xBF, which as signed bytes is -128 to -65, so
                // anything above -65 fails.
                if (bytes[next] > -65) {
                    return false;
                }
                continue;
            }
            if (lead < -16) {
                // Three-byte sequence.
                if (next < limit - 1) {
                    int third = next + 1;
                    byte second = bytes[next];
                    // Lead -32 (0xE0) needs a second byte of at least 0xA0 to avoid an overlong
                    // form, and lead -19 (0xED) needs one below 0xA0 to avoid the surrogate range.
                    if (second > -65 || (lead == -32 && second < -96) || (lead == -19 && second >= -96)) {
                        return false;
                    }
                    index = third + 1;
                    if (bytes[third] > -65) {
                        return false;
                    }
                    continue;
                }
            } else if (next < limit - 2) {
                // Four-byte sequence.
                int third = next + 1;
                int second = bytes[next];
                // One shift checks lead and second byte together: lead -16 (0xF0) with second -128
                // gives -16 + 0, which shifted right 30 is -1, so that overlong form fails; leads
                // above -12 (0xF4) also give a nonzero result.
                if (second > -65 || ((second + 112) + (lead << 28)) >> 30 != 0) {
                    return false;
                }
                int fourth = third + 1;
                if (bytes[third] > -65) {
                    return false;
                }
                index = fourth + 1;
                if (bytes[fourth] > -65) {
                    return false;
                }
                continue;
            }
            // The sequence is cut off by the end of the input.
            // The lead byte stays in the low 8 bits of state and the XORed bytes never touch them.
            // So state is never 0 and a cut-off sequence always fails.
            int state = bytes[next - 1];
            int remaining = limit - next;
            if (remaining == 0) {
                if (state > -12) {
                    state = -1;
                }
            } else if (remaining == 1) {
                byte second = bytes[next];
                if (state <= -12 && second <= -65) {
                    state ^= second << 8;
                } else {
                    state = -1;
                }
            } else if (remaining == 2) {
                byte second = bytes[next];
                byte third = bytes[next + 1];
                if (state <= -12 && second <= -65 && third <= -65) {
                    state ^= second << 8;
                    state ^= third << 16;
                } else {
                    state = -1;
                }
            } else {
                throw new AssertionError();
            }
            // For bytes {-30, -126} with limit 2, the three-byte lead has one byte after it, state
            // becomes -30 ^ (-126 << 8), which is nonzero, so this returns false.
            return state == 0;
        }
        // An empty range, with index equal to limit, counts as valid.
        return true;
    }

    public MergedImplementation(Mode16Tag tag) {
        this.mode = 16;
    }

    public MergedImplementation(ModeTag tag) {
        this(15);
    }

    @Override // media.RetrieverInitializer
    public final void initialize(MediaMetadataRetriever retriever, Object source) {
        // Mode 9 expects source to be a ByteBuffer and every other mode a ParcelFileDescriptor;
        // the wrong type fails the cast before the retriever is touched.
        switch (this.mode) {
            case 9:
                retriever.setDataSource(new ByteBufferDataSource((ByteBuffer) source));
                break;
            default:
                retriever.setDataSource(((ParcelFileDescriptor) source).getFileDescriptor());
                break;
        }
    }

    public MergedImplementation(Mode21Tag tag) {
        this(21);
    }

    // FocusStrategy.CollectionAdapter's size
    public final int size(Object collection) {
        return ((SparseArrayCompat) collection).size();
    }

    public MergedImplementation(Mode24Tag tag) {
        this(24);
    }

    @Override
    public final zzje zza(int i) {
        return zzgz.zza(i);
    }

    @Override // fade.AlphaEvaluator
    public final AlphaResult evaluate(float progress, float start, float end) {
        switch (this.mode) {
            case 28:
                // Mode 28 holds the first value at 255 and passes a lerp with endpoints 0 and 255
                // as the second, flagged true.
                return new AlphaResult(255, AlphaMath.lerp(0, start, end, 255, progress), true);
            default:
                // Other modes lerp the first value with endpoints 255 and 0 and the second with 0
                // and 255, flagged false.
                return new AlphaResult(AlphaMath.lerp(255, start, end, 0, progress), AlphaMath.lerp(0, start, end, 255, progress), false);
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) throws ApiException {
        // A true result lets the chain finish with null; false becomes a failure carrying status
        // code 13.
        if (((Boolean) task.getResult()).booleanValue()) {
            return null;
        }
        throw new ApiException(new Status(13, "listener already unregistered"));
    }

    public void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        // Posting to the main looper runs the request on the main thread on a later loop pass,
        // even when called from it, so this returns first.
        new Handler(Looper.getMainLooper()).post(new androidx.legacy.app.RequestPermissionsRunnable(permissions, fragment, requestCode));
    }

    public SparseIntArray[] m() {
        return null;
    }
}
