package com.renrorix.common.io;

/**
 * Thrown when a file or its directory cannot be made.
 */
public class FileException extends Exception {

    public FileException(String message) {
        super(message);
    }
}
