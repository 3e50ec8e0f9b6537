/*
 * User name plus token that authenticate the create and fetch calls.
 */
package org.eldanex.common.dto.v2;

import lombok.Data;

@Data
public class AdminAuthDto {

  private String userName;

  private String authToken;
}
