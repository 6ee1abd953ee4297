/*
 * Exception that wraps a cause and reports that cause's message as its own, which is null if the
 * cause has none.
 */
package app.net.error;

public class ApiException extends Exception {
    public static final int SYSTEM_CODE = 0;

    public String message;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.message = throwable.getMessage();
    }

    @Override
    public String getMessage() {
        return message;
    }
}
