/*
 * Single distance value; an Integer, so it is null when absent.
 */
package org.eldanex.common.dto.response;

import lombok.Data;

@Data
public class DistanceDto {

  private Integer distance;
}
