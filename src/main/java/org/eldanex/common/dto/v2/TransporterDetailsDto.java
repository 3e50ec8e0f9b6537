/*
 * Transporter id and vehicle number of a bill, held as strings.
 */
package org.eldanex.common.dto.v2;

import lombok.Data;

@Data
public class TransporterDetailsDto {

  private String transporterId;

  private String vehicleNo;
}
