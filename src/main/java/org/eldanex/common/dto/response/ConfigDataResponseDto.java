/*
 * Two string lists, transport modes and supply types, with Lombok accessors.
 */
package org.eldanex.common.dto.response;

import java.util.List;

import lombok.Data;

@Data
public class ConfigDataResponseDto {

  private List<String> transportModes;

  private List<String> supplyTypes;
}
