/*
 * Origin and destination PIN codes of a bill, each null until set.
 */
package org.eldanex.common.dto.v2;

import lombok.Data;

@Data
public class FromToDto {

  private String fromPinCode;

  private String toPinCode;
}
