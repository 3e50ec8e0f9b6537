/*
 * Declares the client operations for a remote e-waybill service: registering its base URL and
 * caller identity, lookups for distance, config, pin-code places and product codes, obtaining and
 * deleting admin auth tokens, and creating and fetching e-waybills. In the implementation, one
 * registerWebServiceUrl overload must run before the other methods, since it sets the base URL and
 * identity that every request is built from.
 */
package org.eldanex.client.service;

import com.telrenor.athena.base.dto.BaseResponseDTO;
import com.telrenor.athena.base.dto.PlatformContext;
import com.telrenor.athena.base.enums.RequestSourceEnum;
import com.telrenor.athena.base.exception.TransportException;

import org.eldanex.common.dto.request.AdminAuthRequestDto;
import org.eldanex.common.dto.request.DistanceDetailDto;
import org.eldanex.common.dto.response.AdminAuthResponseDto;
import org.eldanex.common.dto.response.ConfigDataResponseDto;
import org.eldanex.common.dto.response.DistanceDto;
import org.eldanex.common.dto.response.EwaybillResponseWithPdfDto;
import org.eldanex.common.dto.response.PlaceDto;
import org.eldanex.common.dto.response.ProductCodesDto;
import org.eldanex.common.dto.v2.AdminAuthDto;
import org.eldanex.common.dto.v2.request.EwaybillCreationRequest;
import org.eldanex.common.dto.v2.response.EwaybillCreationResponse;
import org.eldanex.common.exceptions.EwaybillException;

public interface EwaybillClientService {

  /**
   * Records only the client tag, so user and password stay null in the implementation's header
   * maps; the overload below also records credentials.
   */
  void registerWebServiceUrl(String url, String client);

  DistanceDto getDistanceFromPin(DistanceDetailDto request) throws TransportException;

  ConfigDataResponseDto getConfig() throws TransportException;

  PlaceDto getPinCodeToStateMapping(String pinCode) throws EwaybillException, TransportException;

  void registerWebServiceUrl(String url, RequestSourceEnum client, String user, String password);

  ProductCodesDto getAllHSNProductCodes() throws TransportException;

  AdminAuthResponseDto getAuthToken(AdminAuthRequestDto adminAuthRequestDto)
          throws TransportException;

  BaseResponseDTO deleteAuthToken(AdminAuthRequestDto adminAuthRequestDto) throws TransportException;

  /**
   * The auth details travel alongside the request, and the platform context adds extra headers.
   */
  EwaybillCreationResponse generateEwaybill(EwaybillCreationRequest ewaybillCreationRequest, AdminAuthDto adminAuthDto, PlatformContext platformContext) throws TransportException;

  /**
   * Returns the same type as fetchWithPdf, which calls a separate path ending in "/pdf".
   */
  EwaybillResponseWithPdfDto fetch(Long ewayBillNo, AdminAuthDto adminAuthDto, PlatformContext platformContext) throws TransportException;

  EwaybillResponseWithPdfDto fetchWithPdf(Long ewayBillNo, AdminAuthDto adminAuthDto, PlatformContext platformContext) throws TransportException;
}
