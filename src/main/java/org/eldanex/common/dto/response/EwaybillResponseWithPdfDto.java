/*
 * Inherits every creation-request field and adds bill number, date and raw PDF bytes.
 */
package org.eldanex.common.dto.response;

import lombok.Data;

import org.eldanex.common.dto.v2.request.EwaybillCreationRequest;

@Data
public class EwaybillResponseWithPdfDto extends EwaybillCreationRequest {

  private Long ewayBillNo;

  private String ewayBillDate;

  private byte[] pdf;
}
