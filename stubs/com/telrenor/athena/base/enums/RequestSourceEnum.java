// Stand-in for the outside library com.telrenor.athena.base.
package com.telrenor.athena.base.enums;

public enum RequestSourceEnum {
  WEB, ANDROID, IOS
}
