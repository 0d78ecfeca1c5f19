/*
 * Provides static validators, hash-based encoders and message builders used by
 * KeyAgreementSession. Each validator throws ErrorCodeException with its own negative code for the
 * first rule broken. The public builders catch those and return a Result carrying the code, and
 * map any other exception to -4299. Hashing goes through HashFunctions.hash with an algorithm byte
 * from 1 to 3, which getAlgorithmId and createAlgorithm tie to the three digest classes.
 */
package app.quavorio;

import ciphers.AlgorithmOneCipher;
import ciphers.AlgorithmThreeCipher;
import ciphers.AlgorithmTwoCipher;

import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.crypto.agreement.srp.SRP6Util;

import org.bouncycastle.crypto.Digest;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

import security.ErrorCodeException;
import security.HashFunctions;
import security.Result;

public abstract class KeyAgreementUtils extends SRP6Util {
    /**
     * Builds a fixed six-byte header and returns its keyed hash under the 32-byte seed, always
     * passing 3 as keyedHash's first argument. The algorithm byte is written as-is at offset 2;
     * for example, algorithm 2 gives the bytes 01 00 02 00 00 01.
     */
    public static Result buildInitialMessage(byte[] seed, byte algorithm) {
        try {
            validateBlock32(seed);
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            message.write(new byte[]{1, 0});
            message.write(algorithm);
            message.write(0);
            message.write(new byte[]{0, 1});
            return HashFunctions.keyedHash((byte) 3, message.toByteArray(), seed);
        } catch (ErrorCodeException localException) {
            return new Result(localException.getErrorCode());
        } catch (Exception localException) {
            return new Result(-4299);
        }
    }

    /**
     * Null or empty gives -4211, and any length other than 16 gives -4249.
     */
    static void requireLength16(byte[] data) throws ErrorCodeException {
        if (Arrays.isNullOrEmpty(data)) {
            throw new ErrorCodeException(-4211);
        }
        if (data.length != 16) {
            throw new ErrorCodeException(-4249);
        }
    }

    /**
     * Maps a digest instance back to its algorithm byte. Anything that is not one of the three
     * classes gives -4201, the same code validateAlgorithm uses.
     */
    static byte getAlgorithmId(Digest cipher) throws ErrorCodeException {
        if (cipher instanceof AlgorithmOneCipher) {
            return 1;
        }
        if (cipher instanceof AlgorithmTwoCipher) {
            return 2;
        }
        if (cipher instanceof AlgorithmThreeCipher) {
            return 3;
        }
        throw new ErrorCodeException(-4201);
    }

    static void validateAlgorithm(byte algorithm) throws ErrorCodeException {
        if (algorithm != 1 && algorithm != 2 && algorithm != 3) {
            throw new ErrorCodeException(-4201);
        }
    }

    /**
     * Null gives -4240, zero gives -4239, and values wider than 256 unsigned bytes (2048 bits)
     * give -4241. Negative values are not rejected here.
     */
    static void validateBigInteger(BigInteger value) throws ErrorCodeException {
        if (value == null) {
            throw new ErrorCodeException(-4240);
        }
        if (BigInteger.ZERO.equals(value)) {
            throw new ErrorCodeException(-4239);
        }
        if (BigIntegers.asUnsignedByteArray(value).length > 256) {
            throw new ErrorCodeException(-4241);
        }
    }

    /**
     * Adds a divisibility check on top of validateBigInteger and reuses -4239, so zero and
     * multiples of modulus share one code. Example: value 10 with modulus 5 fails, while 11
     * passes.
     */
    static void validateModulus(BigInteger value, BigInteger modulus) throws ErrorCodeException {
        validateBigInteger(value);
        if (value.mod(modulus).equals(BigInteger.ZERO)) {
            throw new ErrorCodeException(-4239);
        }
    }

    /**
     * Null gives -4250, and any length other than 32 gives -4251.
     */
    static void validateBytes32(byte[] id) throws ErrorCodeException {
        if (id == null) {
            throw new ErrorCodeException(-4250);
        }
        if (id.length != 32) {
            throw new ErrorCodeException(-4251);
        }
    }

    /**
     * Hashes the minimal unsigned big-endian bytes of value, so no sign byte is included in the
     * hash input.
     */
    private static byte[] encodeBigInteger(byte algorithm, BigInteger value) throws ErrorCodeException {
        return encodeWithAlgorithm(algorithm, BigIntegers.asUnsignedByteArray(value));
    }

    /**
     * Unwraps HashFunctions.hash: a nonzero error code becomes an ErrorCodeException, so callers
     * can chain encodings without checking each Result.
     */
    private static byte[] encodeWithAlgorithm(byte algorithm, byte[] bytes) throws ErrorCodeException {
        Result result = HashFunctions.hash(algorithm, bytes);
        int error = result.getErrorCode();
        if (error != 0) {
            throw new ErrorCodeException(error);
        } else {
            return result.getData();
        }
    }

    static byte[] encodeBigIntegerWith(Digest cipher, BigInteger value) throws ErrorCodeException {
        return encodeBytesWith(cipher, BigIntegers.asUnsignedByteArray(value));
    }

    private static byte[] encodeBytesWith(Digest cipher, byte[] bytes) throws ErrorCodeException {
        return encodeWithAlgorithm(getAlgorithmId(cipher), bytes);
    }

    /**
     * XORs only up to the shorter length and drops the extra bytes of the longer array. Example:
     * {0x0F, 0xF0, 0x01} with {0xFF, 0x00} gives {0xF0, 0xF0}.
     */
    private static byte[] xorBytes(byte[] a, byte[] b) {
        int len = Math.min(a.length, b.length);
        byte[] result = new byte[len];

        for (int i = 0; i < len; ++i) {
            result[i] = (byte) (a[i] ^ b[i]);
        }

        return result;
    }

    /**
     * Validation comes first, so the default branch is only reached with 3.
     */
    static Digest createAlgorithm(byte algorithm) throws ErrorCodeException {
        validateAlgorithm(algorithm);
        switch (algorithm) {
            case 1:
                return new AlgorithmOneCipher();
            case 2:
                return new AlgorithmTwoCipher();
            default:
                return new AlgorithmThreeCipher();
        }
    }

    /**
     * Null or zero gives -4245. Sign and size are not checked.
     */
    static void validateExponent(BigInteger exponent) throws ErrorCodeException {
        if (exponent == null || BigInteger.ZERO.equals(exponent)) {
            throw new ErrorCodeException(-4245);
        }
    }

    /**
     * Null gives -4234, more than 256 bytes gives -4235, and zero or a multiple of base gives
     * -4233. Because of this order, an oversized value reports -4235 even if it is also divisible
     * by base.
     */
    static void validateGroupParameters(BigInteger modulus, BigInteger base) throws ErrorCodeException {
        if (modulus == null) {
            throw new ErrorCodeException(-4234);
        }
        if (BigIntegers.asUnsignedByteArray(modulus).length > 256) {
            throw new ErrorCodeException(-4235);
        }
        if (BigInteger.ZERO.equals(modulus) || modulus.mod(base).equals(BigInteger.ZERO)) {
            throw new ErrorCodeException(-4233);
        }
    }

    /**
     * Null or empty gives -4247, and lengths outside 4 to 64 inclusive give -4248.
     */
    static void validateDataLength(byte[] data) throws ErrorCodeException {
        if (Arrays.isNullOrEmpty(data)) {
            throw new ErrorCodeException(-4247);
        }
        if (data.length > 64 || data.length < 4) {
            throw new ErrorCodeException(-4248);
        }
    }

    /**
     * Null or zero gives -4246.
     */
    static void validateBase(BigInteger id) throws ErrorCodeException {
        if (id == null || BigInteger.ZERO.equals(id)) {
            throw new ErrorCodeException(-4246);
        }
    }

    /**
     * Null or empty gives -4203, and any length other than 32 gives -4204.
     */
    static void validateBlock32(byte[] seed) throws ErrorCodeException {
        if (Arrays.isNullOrEmpty(seed)) {
            throw new ErrorCodeException(-4203);
        }
        if (seed.length != 32) {
            throw new ErrorCodeException(-4204);
        }
    }

    /**
     * Validates every argument in turn, then concatenates hash(generator) XOR hash(privateKey),
     * hash(authData), data, the unsigned bytes of publicKey and randomValue, and seed. The whole
     * buffer is hashed once more and returned as Result(0, hash).
     */
    public static Result buildRequestData(byte algorithm, BigInteger generator, BigInteger privateKey, BigInteger publicKey, BigInteger randomValue, byte[] seed, byte[] authData, byte[] data) {
        try {
            validateAlgorithm(algorithm);
            validateBase(generator);
            validateExponent(privateKey);
            // publicKey must be a nonzero non-multiple of generator (-4239), while randomValue
            // goes through the group checks against generator (-4233 to -4235).
            validateModulus(publicKey, generator);
            validateGroupParameters(randomValue, generator);
            validateBlock32(seed);
            validateDataLength(authData);
            requireLength16(data);
            ByteArrayOutputStream request = new ByteArrayOutputStream();
            // Both hashes use the same algorithm, and the XOR is cut to their common length.
            request.write(xorBytes(encodeBigInteger(algorithm, generator), encodeBigInteger(algorithm, privateKey)));
            request.write(encodeWithAlgorithm(algorithm, authData));
            request.write(data);
            request.write(BigIntegers.asUnsignedByteArray(publicKey));
            request.write(BigIntegers.asUnsignedByteArray(randomValue));
            request.write(seed);
            byte[] requestData = request.toByteArray();
            return new Result(0, encodeWithAlgorithm(algorithm, requestData));
        } catch (ErrorCodeException localException) {
            return new Result(localException.getErrorCode());
        } catch (Exception localException) {
            return new Result(-4299);
        }
    }

    /**
     * Hashes the modulus bytes, then the 32-byte data, then the 32-byte seed, in that order.
     * Changing the order changes the hash, and verifyResponse's comparison would then fail.
     */
    public static Result buildVerifyData(byte algorithm, byte[] data, BigInteger modulus, byte[] seed) {
        try {
            validateAlgorithm(algorithm);
            validateBytes32(data);
            validateBigInteger(modulus);
            validateBlock32(seed);
            ByteArrayOutputStream verifyData = new ByteArrayOutputStream();
            verifyData.write(BigIntegers.asUnsignedByteArray(modulus));
            verifyData.write(data);
            verifyData.write(seed);
            byte[] verifyDataBytes = verifyData.toByteArray();
            return new Result(0, encodeWithAlgorithm(algorithm, verifyDataBytes));
        } catch (ErrorCodeException localException) {
            return new Result(localException.getErrorCode());
        } catch (Exception localException) {
            return new Result(-4299);
        }
    }

    /**
     * Uses the same 4 to 64 byte bounds as validateDataLength, but with its own codes: -4254 for
     * null or empty and -4255 for out of range.
     */
    static void validateAuthData(byte[] authData) throws ErrorCodeException {
        if (Arrays.isNullOrEmpty(authData)) {
            throw new ErrorCodeException(-4254);
        }
        if (authData.length > 64 || authData.length < 4) {
            throw new ErrorCodeException(-4255);
        }
    }
}
