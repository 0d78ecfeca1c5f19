/*
 * Holds the state shared by notification holders: the use flag, last-sent date, category map and
 * identifier, plus storage and network settings from a DPNotificationHolderConf. The configuring
 * constructor copies iteration count, salt and file name. It then copies network values when a
 * network configuration exists, then parser, formatter and auth delegate, and finally reloads
 * persisted state. Reloading opens Storage with those three storage values, reads a JSON string
 * under the holder key if present and rebuilds the fields from it. JSON errors come out as
 * DPAPPSFrameworkException. The no-argument constructor skips configuration and storage entirely.
 */
package sdk.digipass.vasco.com.dpappsframework.core.notification.toobfuscate;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.XStrings;
import sdk.digipass.vasco.com.dpappsframework.core.network.BaseNetworkConf;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPAuthorizationHeaderDelegate;
import sdk.digipass.vasco.com.dpappsframework.core.network.DPNetworkRequest;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkParser;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkRequestFormatter;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.text.TextParser;
import sdk.digipass.vasco.com.dpappsframework.core.notification.DPNotificationHolder;
import sdk.digipass.vasco.com.dpappsframework.core.notification.configuration.DPNotificationHolderConf;
import sdk.digipass.vasco.com.dpappsframework.core.storage.Storage;

/**
 * This class serves as a common base class for all Storage preferences of Notification.
 */

@SuppressWarnings({"rawtypes", "unchecked", "unused", "FieldCanBeLocal"})
public abstract class DPNotificationHolderAbstract implements DPNotificationHolder {

	// JSON key names are read from XStrings once, when the class is initialized.
	private static final String JSON_NOTIFICATION_HOLDER = XStrings.jsonNotificationHolder();
	private static final String JSON_USE_NOTIFICATION = XStrings.jsonUseNotification();
	private static final String JSON_VASCO_NOTIFICATION_IDENTIFIER = XStrings.jsonVascoNotificationIdentifier();
	private static final String JSON_LAST_SENT_DATE = XStrings.jsonLastSentDate();
	private static final String JSON_CATEGORY_NAME = XStrings.jsonCategoryName();
	private static final String JSON_CATEGORY_LIST = XStrings.jsonCategoryList();
	private static final String JSON_INCOMING_NOTIFICATIONS = XStrings.jsonIncomingNotifications();

	// These defaults remain when storage holds no saved holder.
	protected boolean useNotification = false;
	protected Date lastSentDate;
	// Maps a category name to a LinkedList of string entries. restoreFromJson replaces it as a
	// whole.
	protected Map categoryMap= new HashMap();
	protected String vascoNotificationIdentifier;
	private String salt;
	private String fileName;
	protected static final String storeKey = XStrings.notificationStoreKey();

	private int iterationCount;
     
    /* Common network configuration */
    protected DPNetworkRequestFormatter formatter;
    protected DPNetworkParser parser;
    protected DPAuthorizationHeaderDelegate authHeaderDelegate;
	protected String baseUrl;
	protected DPNetworkRequest.RequestType requestType;
	// Kept at 60 when the configuration has no network part.
	protected int timeoutSeconds = 60; //default 60s
    
	protected DPNotificationHolderAbstract() { //without initializing
		// The parser is the only field this path sets. All others stay null, false or 0, apart
		// from the 60-second timeout.
		parser = new TextParser(); //default parser
	}
	
	protected DPNotificationHolderAbstract(final DPNotificationHolderConf theConf) throws DPAPPSFrameworkException {

		//instantiate from conf
		iterationCount = theConf.getIterationCount();
		// These three values must be assigned before loadStoredState at the end, which opens
		// Storage with them.
		salt = theConf.getSalt();
		fileName = theConf.getFileName();

		//network
		BaseNetworkConf baseNetworkConf = theConf.getNetworkConf();
		// When null, timeoutSeconds stays 60 and requestType and baseUrl stay null.
		if(baseNetworkConf != null) {
			timeoutSeconds = baseNetworkConf.getTimeout();
			requestType = baseNetworkConf.getRequestType();
			baseUrl = baseNetworkConf.getServerUrl();
		}
		// Taken from the configuration unconditionally. This path installs no TextParser default.
		parser = theConf.getParser();
		formatter = theConf.getFormatter();
		authHeaderDelegate = theConf.getAuthorizationHeaderDelegate();
		
		//load state
		loadStoredState();
	}

	/**
	 * Internal state reloaded
	 */
	private void loadStoredState() throws DPAPPSFrameworkException {
		
		try {
			// A new Storage is opened on each load, using the salt, iteration count and file name
			// copied from the configuration.
			Storage gameStorage = new
					Storage(this.iterationCount, this.salt, this.fileName);
	
	        // With no saved entry nothing is restored and the field defaults stand.
	        if (gameStorage.contains(JSON_NOTIFICATION_HOLDER)) {
	            String aJson = gameStorage.getString(JSON_NOTIFICATION_HOLDER);
	            JSONObject jObject = new JSONObject(aJson);
	            restoreFromJson(jObject);
	        }
	        
		} catch (JSONException e) {
			// Only JSONException is wrapped, under error code -15101. Anything else propagates
			// unchanged.
			throw new DPAPPSFrameworkException(-15101, e);
		}
	}

	//special restore method
	private void restoreFromJson(JSONObject aJSONObject) throws JSONException {

		// getBoolean throws when the key is absent, so the use flag is required. The identifier
		// and last-sent date below are optional, guarded by has.
		this.useNotification = aJSONObject.getBoolean(JSON_USE_NOTIFICATION);
		String aVascoNotificationIdentifier = JSON_VASCO_NOTIFICATION_IDENTIFIER;
		if (aJSONObject.has(aVascoNotificationIdentifier))
		{
			this.vascoNotificationIdentifier = aJSONObject.getString(aVascoNotificationIdentifier);
		}
		
		String aLastSentTimeStamp = JSON_LAST_SENT_DATE;
		if(aJSONObject.has(aLastSentTimeStamp))
		{
			// The long is read as milliseconds since the epoch, which is what the Date(long)
			// constructor expects.
			long aLongValue = aJSONObject.getLong(aLastSentTimeStamp);
			lastSentDate = new Date(aLongValue);
		}
		
        //load all incoming notifications
        JSONArray rawArray = aJSONObject.getJSONArray(JSON_INCOMING_NOTIFICATIONS);
        // A fresh map drops whatever was held before. The incoming-notifications array is
        // required, since getJSONArray throws when it is missing.
        categoryMap = new HashMap();
        for (int idx = 0; idx < rawArray.length(); idx++)
        {
            // Each element needs a name and a list. An element named "a" whose list holds "p1" and
            // "p2" becomes the entry a → [p1, p2].
            JSONObject rawObject = rawArray.getJSONObject(idx);
            
            //[1] name
            String categoryName = rawObject.getString(JSON_CATEGORY_NAME);
            
            //[2] list
            JSONArray packageArray = rawObject.getJSONArray(JSON_CATEGORY_LIST);
            LinkedList packageList = new LinkedList<String>();
            for (int packageIdx = 0; packageIdx < packageArray.length(); packageIdx++)
            {
                String packageName = packageArray.getString(packageIdx);
                packageList.add(packageName);
            }
            // When a category name repeats, the later element replaces the earlier list.
            categoryMap.put(categoryName, packageList);
        }
	}

	@Override
	public void setUseNotification(boolean useNotification) {
		// Updates only the in-memory flag. Nothing here writes it back to Storage.
		this.useNotification = useNotification;
	}

}
