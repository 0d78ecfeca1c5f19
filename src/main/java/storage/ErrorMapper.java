package storage;

import sdk.SdkException;

/**
 * Turns an error code of the crypto engine into the storage error the caller sees.
 */
public abstract class ErrorMapper {

  /** Always throws: an SdkException carrying the engine's code. */
  public static void raise(int returnCode) {
    throw sneakyThrow(new SdkException(returnCode, null, 2, null));
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
