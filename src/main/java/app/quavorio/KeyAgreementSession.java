/*
 * Wraps the Bouncy Castle SRP-6 client with argument checks and numeric error codes. initialize
 * must succeed first: until it sets the flag, computeSessionKeys, generatePublicKey and
 * verifyResponse all fail with -4259. computeSessionKeys reports failures inside a Result, while
 * the other methods throw ErrorCodeException unchecked through @SneakyThrows. Validators and hash
 * helpers come from KeyAgreementUtils, and the later checks test their arguments against the
 * inherited N.
 */
package app.quavorio;

import org.bouncycastle.crypto.agreement.srp.SRP6Client;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.crypto.agreement.srp.SRP6Util;

import org.bouncycastle.crypto.CryptoException;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;

import lombok.SneakyThrows;

import security.ErrorCodeException;
import security.Result;

public class KeyAgreementSession extends SRP6Client {
    /**
     * Only a successful initialize sets this, and nothing here clears it. A failed re-initialize
     * therefore leaves it true.
     */
    private boolean initialized = false;

    /**
     * Rejects null (-4243), zero or any multiple of base (-4242), and values wider than 256
     * unsigned bytes (-4244). Example: with base 23, value 46 fails because 46 mod 23 is 0.
     */
    private static void validatePublicValue(BigInteger value, BigInteger base) throws ErrorCodeException {
        if (value == null) {
            throw new ErrorCodeException(-4243);
        }
        if (BigInteger.ZERO.equals(value) || value.mod(base).equals(BigInteger.ZERO)) {
            throw new ErrorCodeException(-4242);
        }
        if (BigIntegers.asUnsignedByteArray(value).length > 256) {
            throw new ErrorCodeException(-4244);
        }
    }

    /**
     * Null gives -4252, and any length other than exactly 32 bytes gives -4253.
     */
    private static void validateSeed(byte[] seed) throws ErrorCodeException {
        if (seed == null) {
            throw new ErrorCodeException(-4252);
        }
        if (seed.length != 32) {
            throw new ErrorCodeException(-4253);
        }
    }

    /**
     * Returns Result(0, hash) on success and otherwise a Result holding only the error code. The
     * checks run in the order written, so the first argument that fails decides the code. A
     * CryptoException from the secret calculation becomes -4299.
     */
    public Result computeSessionKeys(BigInteger modulus, BigInteger base, BigInteger serverPublicKey, byte[] id, byte[] data, byte[] seed) {
        try {
            if (!initialized) {
                throw new ErrorCodeException(-4259);
            }
            // Both the group parameters and the base are checked against the inherited N set up by
            // initialize.
            KeyAgreementUtils.validateGroupParameters(modulus, N);
            KeyAgreementUtils.validateModulus(base, N);
            validatePublicValue(serverPublicKey, N);
            KeyAgreementUtils.requireLength16(id);
            KeyAgreementUtils.validateDataLength(data);
            KeyAgreementUtils.validateAuthData(seed);
            a = serverPublicKey;
            A = base;
            // calculateX hashes id, data and seed with the inherited digest chosen in initialize,
            // so the algorithm byte given there fixes how they are combined.
            x = SRP6Util.calculateX(digest, N, id, data, seed);
            calculateSecret(modulus);
            // S is converted to minimal unsigned bytes and hashed with the algorithm id that
            // getAlgorithmId reads back from the session digest.
            final byte[] serverPublicBytes = KeyAgreementUtils.encodeBigIntegerWith(digest, S);
            return new Result(0, serverPublicBytes);
        } catch (ErrorCodeException localException) {
            return new Result(localException.getErrorCode());
        } catch (CryptoException localException) {
            return new Result(-4299);
        }
    }

    /**
     * Throws ErrorCodeException without declaring it: -4259 before initialize. Any other
     * exception, such as one from selectPrivateValue, surfaces as -4299.
     */
    @SneakyThrows
    public BigInteger generatePublicKey() {
        try {
            if (!initialized) {
                throw new ErrorCodeException(-4259);
            }
            // Each call overwrites a and A. The returned value is the new A, computed from the new
            // a.
            a = selectPrivateValue();
            A = g.modPow(a, N);
            return A;
        } catch (ErrorCodeException localException) {
            throw localException;
        } catch (Exception localException) {
            throw new ErrorCodeException(-4299);
        }
    }

    /**
     * Returns A as last assigned, either by generatePublicKey or by computeSessionKeys.
     */
    public BigInteger getPublicKey() {
        return A;
    }

    /**
     * The algorithm must be 1, 2 or 3, and random must be non-null (-4258). The flag is set only
     * after super.init returns, so a failed call leaves it as it was.
     */
    @SneakyThrows
    public void initialize(BigInteger modulus, BigInteger base, byte algorithm, SecureRandom random) {
        try {
            // Checks run in this order: modulus, then base, then algorithm. A null or zero modulus
            // gives -4246, and a null or zero base gives -4245.
            KeyAgreementUtils.validateBase(modulus);
            KeyAgreementUtils.validateExponent(base);
            KeyAgreementUtils.validateAlgorithm(algorithm);
            if (random == null) {
                throw new ErrorCodeException(-4258);
            }
            // createAlgorithm maps 1, 2 and 3 to the three digest classes. The digest chosen here
            // is what getAlgorithmId later reads back in computeSessionKeys and verifyResponse.
            super.init(modulus, base, KeyAgreementUtils.createAlgorithm(algorithm), random);
            initialized = true;
        } catch (ErrorCodeException localException) {
            throw localException;
        } catch (Exception unused) {
            throw new ErrorCodeException(-4299);
        }
    }

    /**
     * Returns true only when responseData equals the hash that buildVerifyData builds from base,
     * data and seed with the session's algorithm id. Invalid arguments throw their error codes
     * instead of returning false.
     */
    @SneakyThrows
    public boolean verifyResponse(byte[] responseData, byte[] data, BigInteger base, byte[] seed) {
        try {
            if (!initialized) {
                throw new ErrorCodeException(-4259);
            }
            // responseData must be non-null (-4252) and exactly 32 bytes (-4253) before any
            // hashing is done.
            validateSeed(responseData);
            KeyAgreementUtils.validateBytes32(data);
            KeyAgreementUtils.validateModulus(base, N);
            KeyAgreementUtils.validateBlock32(seed);
            // buildVerifyData repeats the same validations. A nonzero code in its Result is
            // rethrown, so a failure there surfaces the same way as the local checks.
            Result verifyData = KeyAgreementUtils.buildVerifyData(KeyAgreementUtils.getAlgorithmId(digest), data, base, seed);
            int error = verifyData.getErrorCode();
            if (error != 0) {
                throw new ErrorCodeException(error);
            } else {
                // MessageDigest.isEqual compares both length and content, so arrays of different lengths
                // never match.
                return MessageDigest.isEqual(responseData, verifyData.getData());
            }
        } catch (ErrorCodeException localException) {
            throw localException;
        } catch (Exception unused) {
            throw new ErrorCodeException(-4299);
        }
    }
}
