/*
 * Reads the bundled licence list from an app asset and parses it with Gson into a list of
 * SoftwareLicenceEntry objects. The asset name comes from the string lookup, and callers supply
 * only a Context.
 */
package licence;

import android.content.Context;

import com.db.coo.secureauthenticator.defaults.about.SoftwareLicenceEntry;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import strings.StringLookup;

public class LicenceLoader {

    private static final String SOFTWARE_LICENCES_ASSET_FILE_NAME = StringLookup.get(2231);

    private final Context context;

    public LicenceLoader(Context context) {
        this.context = context;
    }

    /**
     * Building a parameterized ArrayList type tells Gson the element class, so each entry becomes
     * a SoftwareLicenceEntry rather than a generic map.
     */
    private Type getLicenceListType() {
        return com.google.gson.reflect.TypeToken.getParameterized(ArrayList.class, SoftwareLicenceEntry.class).getType();
    }

    private InputStreamReader openLicenceReader() throws IOException {
        InputStream is = context.getAssets().open(SOFTWARE_LICENCES_ASSET_FILE_NAME);
        return new InputStreamReader(is);
    }

    public List loadLicences() throws IOException {
        InputStreamReader reader = openLicenceReader();
        return (List) new Gson().fromJson(reader, getLicenceListType());
    }
}
