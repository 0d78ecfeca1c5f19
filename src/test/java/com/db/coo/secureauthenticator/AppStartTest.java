package com.db.coo.secureauthenticator;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationFromTheManifestStarts() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DbApplication);
        assertNotNull(DbApplication.getInstance());
        assertNotNull(DbApplication.getInstance().getDpAppsFrameworkInitializer());
    }
}
