package app.quavorio;

import com.cyvevex.obneza.sdk.utils.utilities.obfuscated.e3_2;
import com.cyvevex.obneza.sdk.utils.utilities.obfuscated.g0_2;
import com.cyvevex.obneza.sdk.utils.utilities.obfuscated.h3_2;

import crypto.CipherException;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;

import lombok.SneakyThrows;

import security.ErrorCodeException;
import security.Result;

/**
 * Every operation except getPublicKey requires initialize to have succeeded first. Calling one
 * earlier yields error -4259.
 */
public class KeyAgreementSession extends e3_2 {
    private boolean initialized = false;

    /**
     * Rejects null, zero, any multiple of base, and values whose encoding exceeds 256 bytes, each
     * with its own code.
     */
    private static void validatePublicValue(BigInteger value, BigInteger base) throws ErrorCodeException {
        if (value == null) {
            throw new ErrorCodeException(-4243);
        }
        if (BigInteger.ZERO.equals(value) || value.mod(base).equals(BigInteger.ZERO)) {
            throw new ErrorCodeException(-4242);
        }
        if (g0_2.c(value).length > 256) {
            throw new ErrorCodeException(-4244);
        }
    }

    private static void validateSeed(byte[] seed) throws ErrorCodeException {
        if (seed == null) {
            throw new ErrorCodeException(-4252);
        }
        if (seed.length != 32) {
            throw new ErrorCodeException(-4253);
        }
    }

    /**
     * Errors are returned as a Result code, not thrown. A CipherException maps to -4299, and
     * success carries code 0 with the encoded bytes.
     */
    public Result computeSessionKeys(BigInteger modulus, BigInteger base, BigInteger serverPublicKey, byte[] id, byte[] data, byte[] seed) {
        try {
            if (!initialized) {
                throw new ErrorCodeException(-4259);
            }
            // All inputs are checked before any field is assigned. A call rejected by these checks
            // leaves the session's fields as they were.
            KeyAgreementUtils.validateGroupParameters(modulus, a);
            KeyAgreementUtils.validateModulus(base, a);
            validatePublicValue(serverPublicKey, a);
            KeyAgreementUtils.requireLength16(id);
            KeyAgreementUtils.validateDataLength(data);
            KeyAgreementUtils.validateAuthData(seed);
            c = serverPublicKey;
            d = base;
            f = h3_2.e(i, a, id, data, seed);
            c(modulus);
            final byte[] serverPublicBytes = KeyAgreementUtils.encodeBigIntegerWith(i, h);
            return new Result(0, serverPublicBytes);
        } catch (ErrorCodeException localException) {
            return new Result(localException.getErrorCode());
        } catch (CipherException localException) {
            return new Result(-4299);
        }
    }

    @SneakyThrows
    public BigInteger generatePublicKey() {
        try {
            if (!initialized) {
                throw new ErrorCodeException(-4259);
            }
            // Each call overwrites c and d. The returned value is the new d, computed from the new
            // c.
            c = b();
            d = b.modPow(c, a);
            return d;
        } catch (ErrorCodeException localException) {
            throw localException;
        } catch (Exception localException) {
            throw new ErrorCodeException(-4299);
        }
    }

    public BigInteger getPublicKey() {
        return c;
    }

    /**
     * The algorithm must be 1, 2 or 3, and random must be non-null (-4258). The flag is set only
     * after super.d returns, so a failed call leaves it as it was.
     */
    @SneakyThrows
    public void initialize(BigInteger modulus, BigInteger base, byte algorithm, SecureRandom random) {
        try {
            KeyAgreementUtils.validateBase(modulus);
            KeyAgreementUtils.validateExponent(base);
            KeyAgreementUtils.validateAlgorithm(algorithm);
            if (random == null) {
                throw new ErrorCodeException(-4258);
            }
            super.d(modulus, base, KeyAgreementUtils.createAlgorithm(algorithm), random);
            initialized = true;
        } catch (ErrorCodeException localException) {
            throw localException;
        } catch (Exception unused) {
            throw new ErrorCodeException(-4299);
        }
    }

    /**
     * Invalid input throws, while a well-formed mismatch returns false. responseData must be
     * exactly 32 bytes, and an error code from buildVerifyData is rethrown.
     */
    @SneakyThrows
    public boolean verifyResponse(byte[] responseData, byte[] data, BigInteger base, byte[] seed) {
        try {
            if (!initialized) {
                throw new ErrorCodeException(-4259);
            }
            validateSeed(responseData);
            KeyAgreementUtils.validateBytes32(data);
            KeyAgreementUtils.validateModulus(base, a);
            KeyAgreementUtils.validateBlock32(seed);
            Result verifyData = KeyAgreementUtils.buildVerifyData(KeyAgreementUtils.getAlgorithmId(i), data, base, seed);
            int error = verifyData.getErrorCode();
            if (error != 0) {
                throw new ErrorCodeException(error);
            } else {
                // Arrays.equals compares both length and content, so arrays of different lengths
                // never match.
                return Arrays.equals(responseData, verifyData.getData());
            }
        } catch (ErrorCodeException localException) {
            throw localException;
        } catch (Exception unused) {
            throw new ErrorCodeException(-4299);
        }
    }
}
