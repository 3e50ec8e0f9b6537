/*
 * PIN code paired with its state name, both plain strings.
 */
package org.eldanex.common.dto.response;

import lombok.Data;

@Data
public class PlaceDto {

  private String pinCode;

  private String state;
}
