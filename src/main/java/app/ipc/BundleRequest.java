/*
 * A request whose result is the nested bundle under a looked-up key. Bundle.EMPTY is used when
 * that key is missing, so deliverResult never receives null.
 */
package app.ipc;

import android.os.Bundle;

import strings.StringLookup;

final class BundleRequest extends IpcRequest {
    BundleRequest(int messageId, int what, Bundle data) {
        super(messageId, what, data);
    }

    @Override
    final void handleResult(Bundle result) {
        Bundle bundle = result.getBundle(StringLookup.get(1737));
        if (bundle == null) {
            bundle = Bundle.EMPTY;
        }

        deliverResult(bundle);
    }

    @Override
    final boolean isReplyRequired() {
        return false;
    }
}
