/*
 * Holds seven activation configuration values that the constructor sets once and the getters
 * return unchanged; every field is final, so an instance cannot change after construction.
 */
package sdk.digipass.vasco.com.dpappsframework.core.activation;

/**
 * Activation obneza configuration.
 */
public class BasicActivationConf {
	/**
	 * The first four fields come from the first four constructor arguments, in the same order.
	 */
	private final String storageID ;
	private final String storageSalt ;
	private final String storageSaltIV ;
	private final int iterationCount ;
	
	private final String instanceID ;
	private final String obnezaSalt ;
	private final String obnezaSaltIV ;
	
	/**
	 * Stores each argument as given, with no checks, so a null or zero argument is returned as is
	 * by its getter.
	 */
	public BasicActivationConf(
			String storageID, String storageSalt, String storageSaltIV, int iterationCount,
			String instanceID, String obnezaSalt, String obnezaSaltIV) {
		this.storageID = storageID ;
		this.storageSalt = storageSalt ;
		this.storageSaltIV = storageSaltIV ;
		this.iterationCount = iterationCount ;
		this.instanceID = instanceID ;
		this.obnezaSalt = obnezaSalt ;
		this.obnezaSaltIV = obnezaSaltIV ;
	}
		
	public String getObnezaSalt () {return this.obnezaSalt ;}
	public String getObnezaSaltIV () {return this.obnezaSaltIV ;}
	public String getInstanceID() {return this.instanceID ;}
	public int getIterationCount() {return this.iterationCount ;}
	public String getStorageID () {return this.storageID ;}
	public String getStorageSalt () {return this.storageSalt ;}
	public String getStorageSaltIV () {return this.storageSaltIV ;}
}
