/*
 * Array helpers that accept null: prepending a byte, equality and copying through java.util.Arrays
 * and clone, filling, a multiply-and-XOR hash for byte, char and int arrays, and a read-only
 * iterator over an Object array. The copy methods return null for null, and the hash methods
 * return 0.
 */
package app.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

import app.strings.StringLookup;

public abstract class ArrayUtils {
    /**
     * Always allocates a new array one element longer and shifts the old contents right by one.
     * For example, {5, 6} with 9 gives {9, 5, 6}, and null with 9 gives {9}.
     */
    public static byte[] prependByte(byte[] oldArray, byte byteToAdd) {
        if (oldArray == null) {
            return new byte[]{byteToAdd};
        } else {
            int oldArrayLength = oldArray.length;
            byte[] temp = new byte[oldArrayLength + 1];
            System.arraycopy(oldArray, 0, temp, 1, oldArrayLength);
            temp[0] = byteToAdd;
            return temp;
        }
    }

    public static boolean bytesEqual(byte[] bytes1, byte[] bytes2) {
        return java.util.Arrays.equals(bytes1, bytes2);
    }

    public static boolean charsEqual(char[] bytes1, char[] bytes2) {
        return java.util.Arrays.equals(bytes1, bytes2);
    }

    public static boolean intsEqual(int[] bytes1, int[] bytes2) {
        return java.util.Arrays.equals(bytes1, bytes2);
    }

    public static byte[] copyBytes(byte[] source) {
        return source == null ? null : source.clone();
    }

    public static int[] copyInts(int[] source) {
        return source == null ? null : source.clone();
    }

    public static long[] copyLongs(long[] source) {
        return source == null ? null : source.clone();
    }

    public static void fillBytes(byte[] arrayToFill, byte valueToRepeat) {
        java.util.Arrays.fill(arrayToFill, valueToRepeat);
    }

    /**
     * Seeded with length + 1, then walks from the last element to the first, multiplying by 257
     * and XORing in each value; int overflow simply wraps. Example for {1, 2}: start at 3; then
     * 3*257=771, ^2 gives 769; then 769*257=197633, ^1 gives 197632. Null gives 0 and an empty
     * array gives 1. Bytes are sign-extended, so a -1 element flips every bit.
     */
    public static int hashBytes(byte[] arrayToHash) {

        int result = 0;
        if (arrayToHash != null) {
            result = arrayToHash.length + 1;
            for (int i = arrayToHash.length; --i >= 0; ) {
                result *= 257;
                result ^= arrayToHash[i];
            }
        }
        return result;
    }

    /**
     * Same scheme as hashBytes, but chars are zero-extended, so each XOR touches only the low 16
     * bits.
     */
    public static int hashChars(char[] arrayToHash) {

        int result = 0;
        if (arrayToHash != null) {
            result = arrayToHash.length + 1;
            for (int i = arrayToHash.length; --i >= 0; ) {
                result *= 257;
                result ^= arrayToHash[i];
            }
        }
        return result;
    }

    public static int hashInts(int[] arrayToHash) {

        int result = 0;
        if (arrayToHash != null) {
            result = arrayToHash.length + 1;
            for (int i = arrayToHash.length; --i >= 0; ) {
                result *= 257;
                result ^= arrayToHash[i];
            }
        }
        return result;
    }

    /**
     * Hashes only arrayToHash[offset] to arrayToHash[offset + length - 1] with the hashBytes
     * scheme, so it matches hashBytes when offset is 0 and length is the full length. A length of
     * 0 gives 1. Bounds are left to the array access, which throws ArrayIndexOutOfBoundsException.
     */
    public static int hashBytesRange(byte[] arrayToHash, int offset, int length) {

        int result = 0;
        if (arrayToHash != null) {
            result = length + 1;
            for (int i = length; --i >= 0; ) {
                result *= 257;
                result ^= arrayToHash[offset + i];
            }
        }
        return result;
    }

    public static class ArrayIterator implements Iterator {
        private final Object[] items;
        private int position = 0;

        public ArrayIterator(Object[] newItems) {
            // Keeps the caller's array itself, not a copy, so later changes to it show through the
            // iterator.
            items = newItems;
        }

        @Override
        public boolean hasNext() {
            return position < items.length;
        }

        @Override
        public Object next() {
            // Checks the end explicitly, so running past it gives NoSuchElementException, as
            // Iterator requires, rather than an index error.
            if (position == items.length) {
                throw new NoSuchElementException(StringLookup.get(2348) + position);
            }

            return items[position++];
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException(StringLookup.get(2349));
        }
    }
}
