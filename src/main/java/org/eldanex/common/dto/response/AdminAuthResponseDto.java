/*
 * Token returned on sign-in, which callers copy into an AdminAuthDto.
 */
package org.eldanex.common.dto.response;

import lombok.Data;

@Data
public class AdminAuthResponseDto {

  private String authToken;
}
