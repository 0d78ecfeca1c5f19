/*
 * Caches Play services availability codes keyed by minimum APK version in a SparseIntArray.
 * getAvailability returns 0 at once for clients that do not need Play services, then tries an
 * exact cache hit, then treats any higher cached version with code 0 as available, and only then
 * asks GoogleApiAvailabilityLight. Whatever it decides is cached under the requested version until
 * clear empties the cache.
 */
package app.signin;

import android.content.Context;
import android.util.SparseIntArray;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Preconditions;

public final class ServiceAvailabilityCache {
    private GoogleApiAvailabilityLight client;
    private final SparseIntArray cache = new SparseIntArray();

    public ServiceAvailabilityCache(GoogleApiAvailabilityLight gmsClientSupervisor) {
        Preconditions.checkNotNull(gmsClientSupervisor);
        this.client = gmsClientSupervisor;
    }

    public final int getCachedVersion(Context context, int serviceVersion) {
        // Returns -1 when the version has no entry.
        return this.cache.get(serviceVersion, -1);
    }

    public final int getAvailability(Context context, Api.Client service) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(service);
        int availability = 0;
        if (!service.requiresGooglePlayServices()) {
            return 0;
        }
        int clientVersion = service.getMinApkVersion();
        int clientService = getCachedVersion(context, clientVersion);
        if (clientService != -1) {
            return clientService;
        }
        int index = 0;

        // A higher version already cached as available (0) counts as available too.
        boolean foundRemote = false;
        while (true) {
            if (index >= this.cache.size()) {
                break;
            }
            int keyAt = this.cache.keyAt(index);
            // Example: with version 200 cached as 0, a request for 150 finds key 200 with code 0,
            // returns 0 without querying and caches 150 as 0.
            if (keyAt > clientVersion && this.cache.get(keyAt) == 0) {
                foundRemote = true;
                break;
            }
            index++;
        }
        if (foundRemote) {
            availability = 0;
        } else {
            availability = this.client.isGooglePlayServicesAvailable(context, clientVersion);
        }
        // Non-zero codes are cached too, so an unavailable result is not rechecked until clear.
        this.cache.put(clientVersion, availability);
        return availability;
    }

    public final void clear() {
        this.cache.clear();
    }
}
