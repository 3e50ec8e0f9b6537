// Stand-in for the outside library com.telrenor.athena.base.
package com.telrenor.athena.base.exception;

public class TransportException extends Exception {

  public TransportException(String message, Throwable cause) {
    super(message, cause);
  }
}
