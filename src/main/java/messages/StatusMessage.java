package messages;

/**
 * A message shown on the activation screen: a string resource and the value it is formatted with.
 */
public interface StatusMessage {

    int getTextResId();

    Object getValue();
}
