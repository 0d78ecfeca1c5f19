/*
 * Static null checks that throw on null and otherwise hand the argument back unchanged.
 */
package app.di.internal;

import yekl.af;

public abstract class Preconditions {

    public static void checkNonNullInstance(Object instance, Class<?> cls) {
        if (instance == null) {
            throw new IllegalStateException(cls.getCanonicalName() + af.a(2232));
        }
    }

    public static Object checkNonNull(Object obj) {
        // Calling getClass dereferences obj, so a null argument throws a NullPointerException with
        // no message.
        obj.getClass();
        return obj;
    }

    public static Object checkNotNullWithMessage(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
        return obj;
    }
}
