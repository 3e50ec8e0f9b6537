/*
 * Document number and date, both held as unparsed strings.
 */
package org.eldanex.common.dto.v2;

import lombok.Data;

@Data
public class TransactionDetailsDto {

  private String docNo;

  private String docDate;
}
