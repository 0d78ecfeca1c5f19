/*
 * Holds an elliptic-curve point together with its curve, order, cofactor and optional seed, and
 * checks at construction that the point is usable. The four-argument constructor passes a null
 * seed to the five-argument one. That constructor rejects a null curve or order before validating
 * the point against the curve. equals and hashCode use only curve, point and order, so two
 * instances that differ only in cofactor or seed compare equal.
 */
package app.crypto;

import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.ec.ECConstants;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

import app.util.ArrayUtils;

import strings.StringLookup;

public class ECPublicPoint implements ECConstants {

    private final ECCurve curve;
    private final ECPoint point;
    private BigInteger cachedValue = null;
    private final byte[] seed;
    private final BigInteger cofactor;
    private final BigInteger order;

    public ECPublicPoint(ECCurve curve, ECPoint point, BigInteger order, BigInteger cofactor) {
        this(curve, point, order, cofactor, null);
    }

    /**
     * importPoint moves the point onto this curve and normalize converts it to affine form. The
     * infinity and on-curve checks therefore run against this curve's coordinates, and the
     * normalized copy is what gets stored.
     */
    static ECPoint validatePoint(ECCurve curve, ECPoint point) {

        // Check if the point is null
        if(point == null) {
            throw new NullPointerException("Point cannot be null");
        }else {
            ECPoint normalized = ECAlgorithms.importPoint(curve, point).normalize();

            // Check if the point is at infinity
            if (normalized.isInfinity()) {
                throw new IllegalArgumentException("Point at infinity");

            // Check that the point is valid
            } else if(!normalized.isValid()) {
                throw new IllegalArgumentException(StringLookup.get(2347));
            }

            return normalized;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof ECPublicPoint other)) {
            return false;
        } else {
            return curve.equals(other.curve) && point.equals(other.point) && order.equals(other.order);
        }
    }

    @Override
    public int hashCode() {
        // Mixes curve, point and order with xor and multiplication by 257. These are the same
        // fields equals compares, so equal instances hash alike.
        int hash = 1028;
        hash ^= curve.hashCode();
        hash = hash * 257 ^ point.hashCode();
        return hash * 257 ^ order.hashCode();
    }

    public ECPublicPoint(ECCurve curve, ECPoint point, BigInteger order, BigInteger cofactor, byte[] seed) {
        if (curve == null) {
            throw new NullPointerException("curve");
        } else if (order == null) {
            throw new NullPointerException(StringLookup.get(2346));
        } else {
            this.curve = curve;
            // The curve is checked for null first because validatePoint imports the point onto it.
            this.point = validatePoint(curve, point);
            this.order = order;
            this.cofactor = cofactor;
            this.seed = ArrayUtils.copyBytes(seed);
        }
    }
}
