/*
 * Runs each client call once against a live service and prints each answer. A Spring context built
 * from the mapper, the transport and the client implementation supplies the client. Registration
 * must come first. Distance, config, PIN lookup and product codes follow. A sign-in then yields a
 * token, copied into an AdminAuthDto, that authenticates create, fetch and fetch-with-PDF.
 * Sign-out comes last, since the test expects fetch to fail once the token is gone.
 */
package ewaybill;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.telrenor.athena.base.dto.PlatformContext;
import com.telrenor.athena.base.enums.RequestSourceEnum;
import com.telrenor.athena.base.service.TransportService;

import org.eldanex.client.service.EwaybillClientService;
import org.eldanex.client.service.impl.EwaybillClientServiceImpl;
import org.eldanex.common.dto.request.AdminAuthRequestDto;
import org.eldanex.common.dto.request.DistanceDetailDto;
import org.eldanex.common.dto.v2.AdminAuthDto;
import org.eldanex.common.dto.v2.FromToDto;
import org.eldanex.common.dto.v2.request.EwaybillCreationRequest;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/** Runs every call once, as a host application would: main(url, user, password). */
public class EwaybillExample {

  public static void main(String[] args) throws Exception {
    EwaybillClientService client = new AnnotationConfigApplicationContext(ObjectMapper.class,
            TransportService.class, EwaybillClientServiceImpl.class).getBean(EwaybillClientService.class);
    client.registerWebServiceUrl(args[0], RequestSourceEnum.WEB, args[1], args[2]);
    DistanceDetailDto distance = new DistanceDetailDto();
    distance.setFromPinCode("110001");
    distance.setToPinCode("400001");
    System.out.println(client.getDistanceFromPin(distance));
    System.out.println(client.getConfig());
    System.out.println(client.getPinCodeToStateMapping("560001"));
    System.out.println(client.getAllHSNProductCodes());
    AdminAuthRequestDto signIn = new AdminAuthRequestDto();
    signIn.setUserName("admin");
    signIn.setPassword("secret");
    AdminAuthDto auth = new AdminAuthDto();
    auth.setUserName("admin");
    // The sign-in answer holds only the token, so the AdminAuthDto repeats the name used to sign
    // in alongside it.
    auth.setAuthToken(client.getAuthToken(signIn).getAuthToken());
    System.out.println(auth);
    EwaybillCreationRequest request = new EwaybillCreationRequest();
    request.setFromToDto(new FromToDto());
    request.getFromToDto().setToPinCode("560001");
    PlatformContext platform = new PlatformContext();
    platform.setPlatformSource(RequestSourceEnum.WEB);
    // Only the destination PIN is set; the returned number is what both fetches below look up.
    Long ewayBillNo = client.generateEwaybill(request, auth, platform).getEwayBillNo();
    System.out.println(client.fetch(ewayBillNo, auth, platform));
    // Turns the PDF bytes into text with the platform default charset, only for printing.
    System.out.println(new String(client.fetchWithPdf(ewayBillNo, auth, platform).getPdf()));
    System.out.println(client.deleteAuthToken(signIn));
  }
}
