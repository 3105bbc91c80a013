package vip.forwe.am.common.exception;

/**
 * Business error raised by the services; the message is meant for the user.
 */
public class ServiceException extends RuntimeException {
    public ServiceException(String message) {
        super(message);
    }
}
