// Stand-in for the camera cloud SDK's checked error (com.videogo.exception.BaseException).
package com.videogo.exception;

public class BaseException extends Exception {
    public BaseException(String message, int errorCode) {
        super(message + " (" + errorCode + ")");
    }
}
