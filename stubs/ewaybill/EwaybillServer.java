// Stand-in for the e-way bill web service: data in memory, each answer computed from the request.
package ewaybill;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public class EwaybillServer {

  private record Place(String state, double latitude, double longitude) {
  }

  // PIN-code prefix (first two digits) to its state and one city's position.
  private static final Map<String, Place> PLACES = Map.of("11", new Place("Delhi", 28.61, 77.21),
          "40", new Place("Maharashtra", 18.96, 72.82), "56", new Place("Karnataka", 12.97, 77.59));

  private final ObjectMapper mapper = new ObjectMapper();

  // One dispatcher thread serves every request, so plain maps do.
  private final Map<String, String> tokens = new HashMap<>();

  private final Map<String, ObjectNode> bills = new HashMap<>();

  private final String user;

  private final String password;

  private EwaybillServer(String user, String password) {
    this.user = user;
    this.password = password;
  }

  public static void main(String[] args) throws IOException {
    start(Integer.parseInt(args[0]), args[1], args[2]);
  }

  public static HttpServer start(int port, String user, String password) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    server.createContext("/api/", new EwaybillServer(user, password)::handle);
    server.start();
    return server;
  }

  private void handle(HttpExchange exchange) throws IOException {
    int status = 200;
    Object answer;
    try {
      answer = answer(exchange.getRequestURI().getPath().substring(4), mapper.readTree(exchange.getRequestBody()),
              exchange.getRequestHeaders());
    } catch (Refused e) {
      status = e.status;
      answer = Map.of("message", e.getMessage());
    }
    byte[] bytes = mapper.writeValueAsBytes(answer);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, bytes.length);
    exchange.getResponseBody().write(bytes);
    exchange.close();
  }

  private Object answer(String path, JsonNode body, Headers headers) {
    if (path.equals("/distance/pin")) {
      Place from = place(body.path("fromPinCode").asText());
      Place to = place(body.path("toPinCode").asText());
      double fromLatitude = Math.toRadians(from.latitude);
      double toLatitude = Math.toRadians(to.latitude);
      return Map.of("distance", Math.round(6371 * Math.acos(Math.sin(fromLatitude) * Math.sin(toLatitude)
              + Math.cos(fromLatitude) * Math.cos(toLatitude) * Math.cos(Math.toRadians(to.longitude - from.longitude)))));
    }
    if (!user.equals(headers.getFirst("au")) || !password.equals(headers.getFirst("ap"))) {
      throw new Refused(401, "wrong user or password");
    }
    String userName = body.path("userName").asText();
    switch (path) {
      case "/util/config":
        return Map.of("transportModes", List.of("ROAD", "RAIL", "AIR"), "supplyTypes", List.of("OUTWARD", "INWARD"));
      case "/productcode/all":
        return Map.of("productCodes", Map.of("1001", "Wheat", "6109", "T-shirts", "8471", "Computers"));
      case "/v2/admin/auth":
        if (userName.isEmpty() || body.path("password").asText().isEmpty()) {
          throw new Refused(401, "user name and password needed");
        }
        tokens.put(userName, UUID.randomUUID().toString());
        return Map.of("authToken", tokens.get(userName));
      case "/v2/admin/auth/logout":
        if (tokens.remove(userName) == null) {
          throw new Refused(404, userName + " holds no token");
        }
        return Map.of("message", userName + " signed out");
      case "/v2/admin/ewaybill/create":
        checkToken(body.path("adminAuthDto"));
        ObjectNode bill = ((ObjectNode) body).put("ewayBillNo", 100_000_000_001L + bills.size())
                .put("ewayBillDate", LocalDate.now().toString());
        bill.remove("adminAuthDto");
        bills.put(bill.get("ewayBillNo").asText(), bill);
        return bill.deepCopy().retain("ewayBillNo", "ewayBillDate");
      default:
    }
    if (path.startsWith("/util/pinCode/")) {
      return Map.of("pinCode", path.substring(14), "state", place(path.substring(14)).state);
    }
    String[] parts = path.split("/");
    if (!path.startsWith("/v2/admin/ewaybill/") || !bills.containsKey(parts[4])) {
      throw new Refused(404, "no such path or e-way bill");
    }
    checkToken(body);
    ObjectNode bill = bills.get(parts[4]).deepCopy();
    // A blank placeholder page whose title names the bill.
    return parts.length == 5 ? bill : bill.put("pdf", ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
            + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n3 0 obj<</Type/Page/Parent 2 0 R>>endobj\n"
            + "trailer<</Root 1 0 R/Info<</Title(E-way bill " + parts[4] + ")>>>>\n%%EOF\n").getBytes());
  }

  private static Place place(String pinCode) {
    return Optional.ofNullable(PLACES.get(pinCode.substring(0, Math.min(2, pinCode.length()))))
            .orElseThrow(() -> new Refused(404, "unknown pin code " + pinCode));
  }

  private void checkToken(JsonNode auth) {
    if (!auth.path("authToken").asText().equals(tokens.get(auth.path("userName").asText()))) {
      throw new Refused(401, "no live token");
    }
  }

  private static class Refused extends RuntimeException {

    private final int status;

    Refused(int status, String message) {
      super(message);
      this.status = status;
    }
  }
}
