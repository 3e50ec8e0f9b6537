// Stands in for the outside library com.telrenor.athena.base, which no registry serves.
package com.telrenor.athena.base.enums;

/** Where a request comes from. */
public enum RequestSourceEnum {
  WEB, ANDROID, IOS
}
