/*
 * Number and date given to a newly created bill; the date stays a string.
 */
package org.eldanex.common.dto.v2.response;

import lombok.Data;

@Data
public class EwaybillCreationResponse {

  private Long ewayBillNo;

  private String ewayBillDate;
}
