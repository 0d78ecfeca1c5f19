/*
 * Holds a pixel byte array with its width and height, as built by FrameConverter and read by
 * CrontoQrDecoder.
 */
package com.cyvevex.obneza.sdk.utils.qrcodescanner.obfuscated;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

import yekl.af;

public final class FrameData {
    @NonNull
    private final byte[] bytes;
    private final int width;
    private final int height;

    public FrameData(@NonNull final byte[] bytes, final int width, final int height) {
        // The array is stored as given, not copied, and getBytes returns that same array, so a
        // change made through either reference is seen through both.
        this.bytes = bytes;
        this.width = width;
        this.height = height;
    }

    public final @NonNull
    byte[] getBytes() {
        return this.bytes;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o)
            return true;
        if (!(o instanceof FrameData))
            return false;

        final FrameData that = (FrameData) o;
        // Pixels are compared by content, which matches hashCode, since it also hashes array
        // contents. Two frames with equal bytes but different sizes are not equal.
        if (!Arrays.equals(this.bytes, that.bytes))
            return false;
        if (this.width != that.width)
            return false;
        return this.height == that.height;
    }

    @Override
    public int hashCode() {
        int result = Arrays.hashCode(this.bytes);
        result = 31 * result + Integer.hashCode(this.width);
        result = 31 * result + Integer.hashCode(this.height);
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        // Every byte is printed, so a full frame yields a very long string.
        return af.a(5367) +
                Arrays.toString(this.bytes) +
                ", width=" + this.width +
                ", height=" + this.height +
                ')';
    }
}
