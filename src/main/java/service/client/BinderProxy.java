/*
 * Concrete proxy over an IBinder that gives the base class a descriptor obtained from
 * StringLookup.
 */
package service.client;

import android.os.IBinder;
import android.os.IInterface;

import strings.StringLookup;

final class BinderProxy extends BaseBinderProxy implements IInterface {
    BinderProxy(final IBinder binder) {
        super(binder, StringLookup.lookup(3482));
    }
}
