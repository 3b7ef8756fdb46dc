/*
 * Applies shared settings to every request of the service: the common initializer first handles
 * the key and user agent, then the request, cast to MapsEngineRequest, goes to a hook that
 * subclasses override.
 */
package com.google.api.services.mapsengine;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer;

import java.io.IOException;

public class MapsEngineRequestInitializer
    extends CommonGoogleJsonClientRequestInitializer {

  public MapsEngineRequestInitializer() {
  }

  public MapsEngineRequestInitializer(String key) {
    super(key);
  }

  public MapsEngineRequestInitializer(String key, String userAgent) {
    super(key, userAgent);
  }

  @Override
  public final void initializeJsonRequest(
      AbstractGoogleJsonClientRequest<?> request) throws IOException {
    super.initializeJsonRequest(request);
    // The cast throws ClassCastException for any request that is not a MapsEngineRequest, and the
    // method is final so the common step always runs first.
    initializeMapsEngineRequest((MapsEngineRequest<?>) request);
  }

  /**
   * Initializes MapsEngineRequest.
   * <p>
   * Default implementation does nothing. Called from
   * {@link #initializeJsonRequest(AbstractGoogleJsonClientRequest)}.
   * </p>
   *
   * @throws IOException I/O exception
   */
  protected void initializeMapsEngineRequest(
      MapsEngineRequest<?> request) throws IOException {
  }
}
