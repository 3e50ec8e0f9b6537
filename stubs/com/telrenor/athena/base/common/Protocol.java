// Stand-in for the outside library com.telrenor.athena.base.
package com.telrenor.athena.base.common;

public enum Protocol {
  PROTOCOL_JSON
}
