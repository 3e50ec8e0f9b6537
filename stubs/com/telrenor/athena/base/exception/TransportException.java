// Stands in for the outside library com.telrenor.athena.base, which no registry serves.
package com.telrenor.athena.base.exception;

/** A call that failed: refused by the service or not reaching it. */
public class TransportException extends Exception {

  public TransportException(String message, Throwable cause) {
    super(message, cause);
  }
}
