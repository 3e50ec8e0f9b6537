/*
 * Maps each product code string to its description string, e.g. 8471 to Computers.
 */
package org.eldanex.common.dto.response;

import java.util.Map;

import lombok.Data;

@Data
public class ProductCodesDto {

  private Map<String, String> productCodes;
}
