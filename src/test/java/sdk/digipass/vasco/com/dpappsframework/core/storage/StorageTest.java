/*
 * Checks Storage in Robolectric against the file it keeps in the app's no-backup directory. Values
 * must not be readable at rest and must open only under the same salt. Each refused operation must
 * throw DPAPPSFrameworkException with its own code, and two storages of one name must keep each
 * other's writes.
 */
package sdk.digipass.vasco.com.dpappsframework.core.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    /**
     * Like Runnable but allowed to throw the checked DPAPPSFrameworkException, so lambdas and
     * references such as storage::clear fit assertCode.
     */
    private interface Call {
        void run() throws DPAPPSFrameworkException;
    }

    private static void assertCode(int code, Call call) {
        try {
            call.run();
            // If the call returns, fail throws an AssertionError, which this catch does not take,
            // so the test fails; other exceptions pass through too.
            fail("expected " + code);
        } catch (DPAPPSFrameworkException e) {
            assertEquals(code, e.getErrorCode());
        }
    }

    @Test
    public void valuesAreEncryptedAtRestAndReadBackOnlyWithTheSameSalt() throws Exception {
        Storage storage = new Storage(300, "salt-a", "rules");
        storage.write("key", "plain value", true);
        storage.putBytes("bytes", new byte[] { 1, 2, 3 });

        // The storage named "rules" is read as raw text from VDS_rules; neither the value nor that
        // hex text may appear in it.
        File file = new File(RuntimeEnvironment.getApplication().getNoBackupFilesDir(), "VDS_rules");
        String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertFalse(content.contains("plain value") || content.contains("706c61696e2076616c7565"));

        Storage reopened = new Storage(300, "salt-a", "rules");
        assertEquals("plain value", reopened.getString("key"));
        assertArrayEquals(new byte[] { 1, 2, 3 }, reopened.getBytes("bytes"));
        assertCode(-24316, () -> new Storage(300, "salt-b", "rules"));
    }

    @Test
    public void missingKeysRefusedOverwritesAndEmptyClearsHaveTheirCodes() throws Exception {
        Storage storage = new Storage(1, "salt", "codes");
        assertCode(-24311, () -> storage.getString("missing"));
        assertCode(-24304, storage::clear);
        storage.write("key", "value", false);
        // With false as the last argument, writing a key that already exists is refused.
        assertCode(-24308, () -> storage.write("key", "other", false));
        storage.delete("key", true);
        assertCode(-24311, () -> storage.delete("key", true));
    }

    /** Storages of one name opened side by side, as each settings write opens its own, keep and respect each other's writes. */
    @Test
    public void storagesOfOneNameKeepEachOthersWrites() throws Exception {
        Storage first = new Storage(1, "salt", "shared");
        Storage second = new Storage(1, "salt", "shared");
        first.write("enabled", "yes", true);
        // second was opened before first wrote, yet its refusing write still sees "enabled" as
        // taken.
        assertCode(-24308, () -> second.write("enabled", "no", false));
        second.write("seen", "yes", true);
        // first saves after second wrote "seen", and the reopened storage must still hold that
        // key.
        first.save();

        Storage reopened = new Storage(1, "salt", "shared");
        assertEquals("yes", reopened.getString("enabled"));
        assertEquals("yes", reopened.getString("seen"));
    }
}
