// Stands in for the outside library com.telrenor.athena.base, which no registry serves.
package com.telrenor.athena.base.dto;

import lombok.Data;

/** The plain answer of a call. */
@Data
public class BaseResponseDTO {

  private String message;
}
