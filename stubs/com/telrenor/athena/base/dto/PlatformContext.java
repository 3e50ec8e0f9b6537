// Stand-in for the outside library com.telrenor.athena.base.
package com.telrenor.athena.base.dto;

import com.telrenor.athena.base.enums.RequestSourceEnum;

import lombok.Data;

@Data
public class PlatformContext {

  private RequestSourceEnum platformSource;

  private Integer platformVersion;
}
