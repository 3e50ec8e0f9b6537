/*
 * Two PIN codes whose distance is asked for; Lombok adds accessors.
 */
package org.eldanex.common.dto.request;

import lombok.Data;

@Data
public class DistanceDetailDto {

  private String fromPinCode;

  private String toPinCode;
}
