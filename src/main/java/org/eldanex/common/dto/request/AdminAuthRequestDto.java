/*
 * User name and password sent to obtain or drop a token; Lombok adds accessors.
 */
package org.eldanex.common.dto.request;

import lombok.Data;

@Data
public class AdminAuthRequestDto {

  private String userName;

  private String password;
}
