/*
 * Body of a new e-way bill in four nested parts. Each part is null until set, so callers must set
 * a FromToDto before filling it, as create() does. Subclasses add credentials or response fields.
 */
package org.eldanex.common.dto.v2.request;

import lombok.Data;

import org.eldanex.common.dto.v2.FromToDto;
import org.eldanex.common.dto.v2.ProductListDto;
import org.eldanex.common.dto.v2.TransactionDetailsDto;
import org.eldanex.common.dto.v2.TransporterDetailsDto;

@Data
public class EwaybillCreationRequest {

  private TransporterDetailsDto transporterDetailsDto;

  private TransactionDetailsDto transactionDetailsDto;

  private FromToDto fromToDto;

  private ProductListDto productListDto;
}
