// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: failure of an HTTP request (status or I/O).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(int statusCode, String reason) {
        // The status survives only in the message text; xUtils 2 keeps it as a code read through
        // getExceptionCode().
        super(statusCode + " " + reason);
    }

    public HttpException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
