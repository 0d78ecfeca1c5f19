package api;

import io.reactivex.rxjava3.core.Completable;

/**
 * API class responsible for push notification registration.
 */
public abstract class NotificationApi {

  /**
   * Interface responsible for registering this device for push notifications.
   */
  public interface Client {
    /**
     * Registers every stored token with the push registration id.
     *
     * @param registrationId the push registration id
     * @return a Completable with the result
     */
    Completable register(final String registrationId);
  }
}
