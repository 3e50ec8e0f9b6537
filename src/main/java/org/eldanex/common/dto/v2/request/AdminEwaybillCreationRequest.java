/*
 * Creation request that also carries an AdminAuthDto, so one body holds bill and credentials.
 */
package org.eldanex.common.dto.v2.request;

import lombok.Data;

import org.eldanex.common.dto.v2.AdminAuthDto;

@Data
public class AdminEwaybillCreationRequest extends EwaybillCreationRequest {

  private AdminAuthDto adminAuthDto;
}
