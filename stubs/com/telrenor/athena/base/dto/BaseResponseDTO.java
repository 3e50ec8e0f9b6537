// Stand-in for the outside library com.telrenor.athena.base.
package com.telrenor.athena.base.dto;

import lombok.Data;

@Data
public class BaseResponseDTO {

  private String message;
}
