package app.errors;

/**
 * A request the server refused for a reason it explained in the error body. It is shown as the
 * message resource, formatted with the argument.
 */
public class BusinessException extends RuntimeException {

    private final int messageRes;
    private final String argument;

    public BusinessException(int messageRes, String argument) {
        super(argument);
        this.messageRes = messageRes;
        this.argument = argument;
    }

    public int getMessageRes() {
        return messageRes;
    }

    public String getArgument() {
        return argument;
    }
}
