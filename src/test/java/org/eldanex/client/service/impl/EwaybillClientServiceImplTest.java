/*
 * Drives the real client against an in-process EwaybillServer on a free port. Each test checks
 * both the answers and the header map the client hands to TransportService. A recording subclass
 * stores that map in the static headers field on every call, so each assertion on headers sees
 * only the most recent request. The client and platform are static and shared by all tests. Each
 * test is re-registered with correct credentials first, and signIn and create supply the token and
 * bill that later steps need.
 */
package org.eldanex.client.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.telrenor.athena.base.dto.PlatformContext;
import com.telrenor.athena.base.enums.RequestSourceEnum;
import com.telrenor.athena.base.exception.TransportException;
import com.telrenor.athena.base.service.TransportService;

import ewaybill.EwaybillServer;

import java.util.Map;

import org.eldanex.client.service.EwaybillClientService;
import org.eldanex.common.dto.request.AdminAuthRequestDto;
import org.eldanex.common.dto.request.DistanceDetailDto;
import org.eldanex.common.dto.v2.AdminAuthDto;
import org.eldanex.common.dto.v2.FromToDto;
import org.eldanex.common.dto.v2.request.EwaybillCreationRequest;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.http.HttpHeaders;

import static org.junit.jupiter.api.Assertions.*;

class EwaybillClientServiceImplTest {

  static String url;

  static EwaybillClientService client;

  /**
   * Shared and mutated: create sets its version to 7 and createThenFetchSendsThePlatform clears
   * it.
   */
  static PlatformContext platform = new PlatformContext();

  // What the client handed to the TransportService in its latest call.
  static Map<String, String> headers;

  public static class RecordingTransportService extends TransportService {

    @Override
    protected HttpHeaders httpHeaders(Map<String, String> sent) {
      // Stores the map before super drops null values, so a key sent with a null value would still
      // show here; createThenFetchSendsThePlatform therefore expects pv to be left out entirely.
      headers = sent;
      return super.httpHeaders(sent);
    }
  }

  @BeforeAll
  static void start() throws Exception {
    // Port 0 lets the system pick a free port, which is then read back from the server address.
    url = "http://localhost:" + EwaybillServer.start(0, "apiuser", "apipass").getAddress().getPort();
    // The registration below uses WEB, but calls carry this platform, so ps is expected to be
    // ANDROID.
    platform.setPlatformSource(RequestSourceEnum.ANDROID);
    // Same three classes as the example, with the recording subclass taking TransportService's
    // place in the context.
    client = new AnnotationConfigApplicationContext(ObjectMapper.class, RecordingTransportService.class,
            EwaybillClientServiceImpl.class).getBean(EwaybillClientService.class);
  }

  @BeforeEach
  void register() {
    // Re-registers before each test because some tests register with a wrong password or through
    // the short overload, and later tests must not inherit that.
    client.registerWebServiceUrl(url, RequestSourceEnum.WEB, "apiuser", "apipass");
  }

  @Test
  void shortRegistrationKeepsUserAndPassword() throws Exception {
    client.registerWebServiceUrl(url, "IOS");
    assertEquals("Computers", client.getAllHSNProductCodes().getProductCodes().get("8471"));
    // Expects exactly five headers: the short overload keeps the user and password from the
    // previous registration and sends IOS under s.
    assertEquals(Map.of("ln", "en", "s", "IOS", "v", "32", "au", "apiuser", "ap", "apipass"), headers);
  }

  @Test
  void distanceSendsNoHeaders() throws Exception {
    DistanceDetailDto request = new DistanceDetailDto();
    request.setFromPinCode("110001");
    request.setToPinCode("400001");
    // The server answers with its rounded great-circle figure between the cities it holds for
    // prefixes 11 and 40.
    assertEquals(1162, client.getDistanceFromPin(request).getDistance());
    // The server answers distance before checking au and ap, so this call works with no headers at
    // all.
    assertEquals(Map.of(), headers);
  }

  @Test
  void configIsRefusedForAWrongPassword() throws Exception {
    // The correct pair passes; after re-registering with a wrong password the server answers 401,
    // which RestTemplate raises and TransportService wraps.
    assertTrue(client.getConfig().getTransportModes().contains("ROAD"));
    client.registerWebServiceUrl(url, RequestSourceEnum.WEB, "apiuser", "wrong");
    assertThrows(TransportException.class, () -> client.getConfig());
  }

  @Test
  void pinCodeStateIsAskedWithUid() throws Exception {
    // Prefix 56 maps to Karnataka in the server, and the request is expected to carry uid 1.
    assertEquals("Karnataka", client.getPinCodeToStateMapping("560001").getState());
    assertEquals("1", headers.get("uid"));
    // Prefix 99 is unknown to the server, so it answers 404 and the call throws.
    assertThrows(TransportException.class, () -> client.getPinCodeToStateMapping("999999"));
  }

  @Test
  void signInThenOutEndsTheToken() throws Exception {
    AdminAuthDto auth = signIn("out");
    assertFalse(auth.getAuthToken().isEmpty());
    // The bill is created before sign-out, so the later fetch gets past the unknown-bill check and
    // fails only on the token.
    Long ewayBillNo = create(auth);
    AdminAuthRequestDto request = new AdminAuthRequestDto();
    request.setUserName("out");
    // Sign-out sends only the user name; the server removes that user's token and confirms by
    // name.
    assertEquals("out signed out", client.deleteAuthToken(request).getMessage());
    // With the token removed, the server's token check fails with 401.
    assertThrows(TransportException.class, () -> client.fetch(ewayBillNo, auth, platform));
  }

  @Test
  void createThenFetchSendsThePlatform() throws Exception {
    AdminAuthDto auth = signIn("fetch");
    Long ewayBillNo = create(auth);
    assertEquals("ANDROID", headers.get("ps"));
    assertEquals("7", headers.get("pv"));
    // Clearing the version on the shared platform checks that fetch then omits pv rather than
    // sending it empty.
    platform.setPlatformVersion(null);
    assertEquals("400001", client.fetch(ewayBillNo, auth, platform).getFromToDto().getToPinCode());
    assertFalse(headers.containsKey("pv"));
  }

  @Test
  void fetchWithPdf() throws Exception {
    AdminAuthDto auth = signIn("pdf");
    // The server's PDF bytes begin with the %PDF marker; decoded with the default charset.
    assertTrue(new String(client.fetchWithPdf(create(auth), auth, platform).getPdf()).startsWith("%PDF"));
  }

  /**
   * Each test signs in under its own name, because the server keeps one token per name and a
   * second sign-in replaces the first.
   */
  static AdminAuthDto signIn(String user) throws TransportException {
    AdminAuthRequestDto request = new AdminAuthRequestDto();
    request.setUserName(user);
    request.setPassword("secret");
    AdminAuthDto auth = new AdminAuthDto();
    auth.setUserName(user);
    auth.setAuthToken(client.getAuthToken(request).getAuthToken());
    return auth;
  }

  /**
   * Sets only the destination PIN, which createThenFetchSendsThePlatform later reads back from the
   * fetched bill.
   */
  static Long create(AdminAuthDto auth) throws TransportException {
    EwaybillCreationRequest request = new EwaybillCreationRequest();
    request.setFromToDto(new FromToDto());
    request.getFromToDto().setToPinCode("400001");
    // Reset on every bill, because another test clears the version on the shared platform and test
    // order is not fixed.
    platform.setPlatformVersion(7);
    return client.generateEwaybill(request, auth, platform).getEwayBillNo();
  }
}
