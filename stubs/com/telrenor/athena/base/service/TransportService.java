// Stand-in for the outside library com.telrenor.athena.base.
package com.telrenor.athena.base.service;

import com.telrenor.athena.base.common.Protocol;
import com.telrenor.athena.base.exception.TransportException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public class TransportService {

  private final RestTemplate restTemplate = new RestTemplate();

  private final Map<String, String> services = new ConcurrentHashMap<>();

  public void registerService(String url, String initials) {
    services.put(initials, url);
  }

  public <T> T executeGetGeneric(ParameterizedTypeReference<T> type, String url, Map<String, ?> params,
          Map<String, String> headers, String initials) throws TransportException {
    return execute(HttpMethod.GET, url, null, params, headers, type, initials);
  }

  public <T> T executePostGeneric(String url, Object body, Map<String, ?> params, Map<String, String> headers,
          ParameterizedTypeReference<T> type, Protocol protocol, String initials) throws TransportException {
    return execute(HttpMethod.POST, url, body, params, headers, type, initials);
  }

  private <T> T execute(HttpMethod method, String url, Object body, Map<String, ?> params,
          Map<String, String> headers, ParameterizedTypeReference<T> type, String initials) throws TransportException {
    try {
      return restTemplate.exchange(url, method, new HttpEntity<>(body, httpHeaders(headers)), type, params).getBody();
    } catch (RestClientException e) {
      throw new TransportException(initials + " (" + services.get(initials) + "): " + e.getMessage(), e);
    }
  }

  protected HttpHeaders httpHeaders(Map<String, String> headers) {
    HttpHeaders httpHeaders = new HttpHeaders();
    headers.forEach((name, value) -> {
      if (value != null) {
        httpHeaders.add(name, value);
      }
    });
    return httpHeaders;
  }
}
