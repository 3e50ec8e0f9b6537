/*
 * Builds endpoint URLs under a registered base and hands every HTTP call to the shared
 * TransportService, tagged with the INITIALS key. A registerWebServiceUrl overload must run first:
 * it sets webUrl, registers it with the transport, and stores the client, user and password that
 * the header builders copy into requests. Lookups use GET, while the auth, creation and fetch
 * calls POST a JSON body and decode the reply through a ParameterizedTypeReference. The admin
 * e-waybill calls also send platform headers taken from the PlatformContext. These fields are
 * instance state on a Spring service, so a later registration changes the target and identity for
 * all callers.
 */
package org.eldanex.client.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.telrenor.athena.base.common.Protocol;
import com.telrenor.athena.base.dto.BaseResponseDTO;
import com.telrenor.athena.base.dto.PlatformContext;
import com.telrenor.athena.base.enums.RequestSourceEnum;
import com.telrenor.athena.base.exception.TransportException;
import com.telrenor.athena.base.service.TransportService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.eldanex.client.service.EwaybillClientService;
import org.eldanex.common.dto.request.AdminAuthRequestDto;
import org.eldanex.common.dto.request.DistanceDetailDto;
import org.eldanex.common.dto.response.AdminAuthResponseDto;
import org.eldanex.common.dto.response.ConfigDataResponseDto;
import org.eldanex.common.dto.response.DistanceDto;
import org.eldanex.common.dto.response.EwaybillResponseWithPdfDto;
import org.eldanex.common.dto.response.PlaceDto;
import org.eldanex.common.dto.response.ProductCodesDto;
import org.eldanex.common.dto.v2.AdminAuthDto;
import org.eldanex.common.dto.v2.request.AdminEwaybillCreationRequest;
import org.eldanex.common.dto.v2.request.EwaybillCreationRequest;
import org.eldanex.common.dto.v2.response.EwaybillCreationResponse;
import org.eldanex.common.exceptions.EwaybillException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.stereotype.Service;

@Service
public class EwaybillClientServiceImpl implements EwaybillClientService {

  /**
   * Appended to the registered url, so url "x" gives the base "x/api" and the distance endpoint
   * "x/api/distance/pin".
   */
  private final static String BASE_URL = "/api";

  /**
   * Passed both to registerService and to every transport call, which ties each call to this
   * registration.
   */
  private final static String INITIALS = "api.ewaybill";

  /**
   * Set only by the registration overloads; every endpoint URL is this value plus a path.
   */
  private String webUrl;

  private String client;

  /**
   * Stays null after the two-argument registration, and that null then goes into the header map.
   */
  private String user;

  private String password;

  @Autowired
  private TransportService transportService;

  @Autowired
  private ObjectMapper objectMapper;

  @Override
  public void registerWebServiceUrl(String url, String client) {
    this.webUrl = url + BASE_URL;
    transportService.registerService(webUrl, INITIALS);
    this.client = client;
  }

  @Override
  public void registerWebServiceUrl(String url, RequestSourceEnum client, String user, String password) {
    this.webUrl = url + BASE_URL;
    transportService.registerService(webUrl, INITIALS);
    // Stores the enum constant's name, so both overloads leave client as a plain string for the
    // headers.
    this.client = client.name();
    this.user = user;
    this.password = password;
  }

  @Override
  public DistanceDto getDistanceFromPin(DistanceDetailDto request) throws TransportException {
    // Passes an empty map where the other POSTs pass getHeaderMap(), so this lookup carries no
    // client or credential headers.
    return transportService.executePostGeneric(webUrl + "/distance/pin", request, Collections.emptyMap()
            , Collections.emptyMap(), new ParameterizedTypeReference<DistanceDto>() {
            }, Protocol.PROTOCOL_JSON, INITIALS);
  }

  @Override
  public ConfigDataResponseDto getConfig() throws TransportException {
    // The anonymous subclass keeps the generic type at runtime so the transport can decode the
    // reply into ConfigDataResponseDto.
    return transportService.executeGetGeneric(new ParameterizedTypeReference<ConfigDataResponseDto>() {

            }, webUrl + "/util/config", Collections.emptyMap(), getHeaderMap()
            , INITIALS);
  }

  @Override
  public PlaceDto getPinCodeToStateMapping(String pinCode) throws EwaybillException, TransportException {
    Map<String, String> headerMap = getHeaderMap();
    // getHeaderMap() returns a new map on each call, so this extra entry affects only this
    // request.
    headerMap.put("uid", "1");
    // The pin code is concatenated directly into the path without encoding.
    return transportService.executeGetGeneric(new ParameterizedTypeReference<PlaceDto>() {

            }, webUrl + "/util/pinCode/" + pinCode, Collections.emptyMap(), headerMap
            , INITIALS);
  }

  @Override
  public ProductCodesDto getAllHSNProductCodes() throws TransportException {
    return transportService.executeGetGeneric(new ParameterizedTypeReference<ProductCodesDto>() {

            }, webUrl + "/productcode/all", Collections.emptyMap(), getHeaderMap()
            , INITIALS);
  }

  @Override
  public AdminAuthResponseDto getAuthToken(AdminAuthRequestDto adminAuthRequestDto)
      throws TransportException {
    return transportService.executePostGeneric(webUrl + "/v2/admin/auth", adminAuthRequestDto, Collections.emptyMap()
        , getHeaderMap(), new ParameterizedTypeReference<AdminAuthResponseDto>() {
        }, Protocol.PROTOCOL_JSON, INITIALS);
  }

  @Override
  public BaseResponseDTO deleteAuthToken(AdminAuthRequestDto adminAuthRequestDto) throws TransportException {
    return transportService.executePostGeneric(webUrl + "/v2/admin/auth/logout", adminAuthRequestDto, Collections.emptyMap()
            , getHeaderMap(), new ParameterizedTypeReference<BaseResponseDTO>() {
            }, Protocol.PROTOCOL_JSON, INITIALS);
  }

  @Override
  public EwaybillCreationResponse generateEwaybill(EwaybillCreationRequest ewaybillCreationRequest, AdminAuthDto adminAuthDto, PlatformContext platformContext) throws TransportException {
    // Copies the transporter, transaction, from/to and product-list parts of the caller's request
    // into an admin request that also carries the auth details in its body.
    AdminEwaybillCreationRequest adminEwaybillCreationRequest = new AdminEwaybillCreationRequest();
    adminEwaybillCreationRequest.setAdminAuthDto(adminAuthDto);
    adminEwaybillCreationRequest.setTransporterDetailsDto(ewaybillCreationRequest.getTransporterDetailsDto());
    adminEwaybillCreationRequest.setTransactionDetailsDto(ewaybillCreationRequest.getTransactionDetailsDto());
    adminEwaybillCreationRequest.setFromToDto(ewaybillCreationRequest.getFromToDto());
    adminEwaybillCreationRequest.setProductListDto(ewaybillCreationRequest.getProductListDto());
    return transportService.executePostGeneric(webUrl + "/v2/admin/ewaybill/create", adminEwaybillCreationRequest, Collections.emptyMap()
            , getHeaderMap(platformContext), new ParameterizedTypeReference<EwaybillCreationResponse>() {
            }, Protocol.PROTOCOL_JSON, INITIALS);
  }

  @Override
  public EwaybillResponseWithPdfDto fetch(Long ewayBillNo, AdminAuthDto adminAuthDto, PlatformContext platformContext) throws TransportException {
    // POSTs the auth details as the body, with the bill number as the last path segment.
    return transportService.executePostGeneric(webUrl + "/v2/admin/ewaybill/" + ewayBillNo, adminAuthDto, Collections.emptyMap()
            , getHeaderMap(platformContext), new ParameterizedTypeReference<EwaybillResponseWithPdfDto>() {
            }, Protocol.PROTOCOL_JSON, INITIALS);
  }

  @Override
  public EwaybillResponseWithPdfDto fetchWithPdf(Long ewayBillNo, AdminAuthDto adminAuthDto, PlatformContext platformContext) throws TransportException {
    return transportService.executePostGeneric(webUrl + "/v2/admin/ewaybill/" + ewayBillNo + "/pdf", adminAuthDto, Collections.emptyMap()
            , getHeaderMap(platformContext), new ParameterizedTypeReference<EwaybillResponseWithPdfDto>() {
            }, Protocol.PROTOCOL_JSON, INITIALS);
  }

  /**
   * Builds a new mutable map on each call from the last registration's client, user and password,
   * any of which may be null. Capacity 10 leaves room for the entries that callers add afterwards.
   */
  private Map<String, String> getHeaderMap() {
    Map<String, String> headerMap = new HashMap<>(10);
    headerMap.put("ln", "en");
    headerMap.put("s", client);
    headerMap.put("v", "32");
    headerMap.put("au", user);
    headerMap.put("ap", password);
    return headerMap;
  }

  /**
   * Adds the platform headers to the same five entries. platformContext and its platform source
   * must be non-null because both are dereferenced directly.
   */
  private Map<String, String> getHeaderMap(PlatformContext platformContext) {
    Map<String, String> headerMap = new HashMap<>(10);
    headerMap.put("ln", "en");
    headerMap.put("s", client);
    headerMap.put("v", "32");
    headerMap.put("au", user);
    headerMap.put("ap", password);
    headerMap.put("ps", platformContext.getPlatformSource().name());
    // When the version is null, the "pv" header is left out entirely; otherwise it holds the
    // version's toString value.
    if (platformContext.getPlatformVersion() != null) {
      headerMap.put("pv", Optional.ofNullable(platformContext.getPlatformVersion()).map(Objects::toString).orElse("1"));
    }
    return headerMap;
  }
}
