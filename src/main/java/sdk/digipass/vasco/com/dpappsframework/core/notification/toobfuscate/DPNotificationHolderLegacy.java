/*
 * Legacy variant of the notification holder. It adds five field-name settings, each starting from
 * an XStrings default, plus an empty pending-item list and attribute map. The configuring
 * constructor first runs the shared constructor, which loads stored state. It then replaces each
 * default whose configured value is non-null. A configuration that leaves a value null keeps the
 * default, while an empty string does override it.
 */
package sdk.digipass.vasco.com.dpappsframework.core.notification.toobfuscate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.XStrings;
import sdk.digipass.vasco.com.dpappsframework.core.notification.configuration.DPNotificationHolderLegacyConf;

/*
 *  This class represents the persistent object for storing Notification.
 */

@SuppressWarnings({"rawtypes", "unused"})
public class DPNotificationHolderLegacy extends DPNotificationHolderAbstract {

    //Default constants
    private abstract static class LegacyDefaults{
        /**
         * Read from XStrings once, when LegacyDefaults is first initialized by an instance's field
         * initializers.
         */
        protected static final String sourceFieldDefault = XStrings.legacySourceFieldDefault();
        protected static final String targetFieldDefault= XStrings.legacyTargetFieldDefault();
        protected static final String pathPrefixDefault = XStrings.legacyPathPrefixDefault();
        protected static final String resultFieldDefault = XStrings.legacyResultFieldDefault();
        protected static final String statusFieldDefault = XStrings.legacyStatusFieldDefault();
    }

    //members
    protected String sourceField= LegacyDefaults.sourceFieldDefault;
    protected String targetField= LegacyDefaults.targetFieldDefault;
    protected String pathPrefix= LegacyDefaults.pathPrefixDefault;
    protected String resultField= LegacyDefaults.resultFieldDefault;
    protected String statusField= LegacyDefaults.statusFieldDefault;

    // Each instance starts with its own empty list and map.
    protected List pendingItems = new ArrayList();
    protected Map attributes = new HashMap();


    //constructor
    public DPNotificationHolderLegacy(final DPNotificationHolderLegacyConf theConf) throws DPAPPSFrameworkException {
        // Under Java initialization order, the field defaults above are assigned after this call
        // returns. The overrides below then replace them.
        super(theConf);

        // A null from the configuration means keep the default. The same check repeats for each
        // field.
        if(theConf.getSourceField() != null)
            setSourceField(theConf.getSourceField());
        if(theConf.getTargetField() != null)
            setTargetField(theConf.getTargetField());
        if(theConf.getPathPrefix() != null)
            setPathPrefix(theConf.getPathPrefix());
        if(theConf.getResultField() != null)
            setResultField(theConf.getResultField());
        if(theConf.getStatusField() != null)
            setStatusField(theConf.getStatusField());
    }

    // Keeps all five defaults, and the TextParser from the base no-argument constructor.
    protected DPNotificationHolderLegacy(){
        super();
    }

    //setters
    public void setSourceField(final String value){
        // Unlike the constructor, the setters accept null and store it as given.
        this.sourceField = value;
    }
    public void setTargetField(final String value){
        this.targetField = value;
    }
    public void setResultField(final String value){
        this.resultField = value;
    }
    public void setPathPrefix(final String value){
        this.pathPrefix = value;
    }
    public void setStatusField(final String value){
        this.statusField = value;
    }
}
