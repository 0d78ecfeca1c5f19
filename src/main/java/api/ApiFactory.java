package api;

import android.content.Context;

import io.reactivex.rxjava3.core.Single;
import client.ProviderClient;

/**
 * Factory class for creating API-related instances.
 */
public abstract class ApiFactory {

  /**
   * Creates an instance of the API Provider.
   *
   * @param context the context
   * @return a new instance of the API Provider
   */
  public static Provider create(final Context context) {
    // Each call builds a new ProviderClient; callers that need one shared Provider must keep the
    // returned instance themselves.
    return new ProviderClient(context);
  }

  /**
   * Interface responsible for providing an API call.
   */
  public interface Provider {
    /**
     * Runs the API call.
     *
     * @return a Single with the call's result
     */
    Single<String> get();
  }
}
