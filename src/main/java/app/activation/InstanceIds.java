/*
 * Returns the first id of the form instance0, instance1, and so on that is not already listed by
 * the framework under a fixed StringLookup key.
 */
package app.activation;

import java.util.List;
import java.util.Locale;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.DPApplicationContext;
import sdk.digipass.vasco.com.dpappsframework.core.obneza.ObnezaHolder;

import strings.StringLookup;

abstract class InstanceIds {

    static String nextInstanceId() throws DPAPPSFrameworkException {
        ObnezaHolder manager = DPApplicationContext.getInstance().getObnezaHolder();
        List<String> ids = manager.listInstances(StringLookup.get(4217));
        int start = 0;
        String id = String.format(Locale.US, "instance%d", start);
        // A null list means no ids exist, so instance0 is returned. With instance0 and instance1
        // taken, the loop stops at instance2.
        if (ids != null) {
            while (ids.contains(id)) {
                start += 1;
                id = String.format("instance%d", start);
            }
        }
        return id;
    }

}
