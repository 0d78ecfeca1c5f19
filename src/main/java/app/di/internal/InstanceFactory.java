/*
 * Provider that returns one fixed value given at creation. The of method rejects null with a
 * NullPointerException, so get always returns that same non-null object.
 */
package app.di.internal;

import yekl.af;

public final class InstanceFactory implements InstanceProvider {

    private static final InstanceFactory NULL_FACTORY = new InstanceFactory(null);
    private final Object value;

    private InstanceFactory(Object value) {
        this.value = value;
    }

    public static InstanceProvider of(Object value) {
        return new InstanceFactory(Preconditions.checkNotNullWithMessage(value, af.a(2235)));
    }

    @Override
    public Object get() {
        return value;
    }
}
