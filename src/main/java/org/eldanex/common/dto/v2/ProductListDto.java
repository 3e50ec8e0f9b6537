/*
 * The bill's HSN codes as a list of strings; Lombok adds accessors.
 */
package org.eldanex.common.dto.v2;

import java.util.List;

import lombok.Data;

@Data
public class ProductListDto {

  private List<String> hsnCodes;
}
