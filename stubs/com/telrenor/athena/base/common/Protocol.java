// Stands in for the outside library com.telrenor.athena.base, which no registry serves.
package com.telrenor.athena.base.common;

public enum Protocol {
  PROTOCOL_JSON
}
