package com.google.api.services.mapsengine;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.util.Key;

public abstract class MapsEngineRequest<T> extends AbstractGoogleJsonClientRequest<T> {
  /**
	 * Constructor.
	 * 
	 * @param abstractGoogleClient
	 *            Google client
	 * @param requestMethod
	 *            HTTP Method
	 * @param uriTemplate
	 *            URI template for the path of the request
	 * @param content
	 *            A POJO that can be serialized into JSON or {@code null} for
	 *            none
	 * @param responseClass
	 *            response class to parse into
	 */
  public MapsEngineRequest(MapsEngine abstractGoogleClient,
      String requestMethod, String uriTemplate, Object content,
      Class<T> responseClass) {
    super(abstractGoogleClient, requestMethod, uriTemplate, content,
        responseClass);
  }

  @Override
  public final MapsEngine getAbstractGoogleClient() {
    // The cast holds because the constructor only accepts a MapsEngine client.
    return (MapsEngine) super.getAbstractGoogleClient();
  }

  @Override
  public MapsEngineRequest<T> setDisableGZipContent(boolean disableGZipContent) {
    // These overrides only narrow the return type, so chained calls keep the MapsEngineRequest
    // type and its setters.
    return (MapsEngineRequest<T>) super
        .setDisableGZipContent(disableGZipContent);
  }

  @Override
  public MapsEngineRequest<T> setRequestHeaders(HttpHeaders headers) {
    return (MapsEngineRequest<T>) super.setRequestHeaders(headers);
  }
  
  @Override
  public MapsEngineRequest<T> set(String parameterName, Object value) {
    // Sets parameters by name, including ones without a field of their own here.
    return (MapsEngineRequest<T>) super.set(parameterName, value);
  }

  /** Data format for the response. */
  @Key
  private String alt;

  /** Data format for the response. */
  public String getAlt() {
    return alt;
  }

  /** Data format for the response. */
  public MapsEngineRequest<T> setAlt(String alt) {
    // Each setter returns this, so calls can be chained before the request is executed.
    this.alt = alt;
    return this;
  }

  /** Selector specifying which fields to include in a partial response. */
  @Key
  private String fields;

  /** Selector specifying which fields to include in a partial response. */
  public String getFields() {
    return fields;
  }

  /** Selector specifying which fields to include in a partial response. */
  public MapsEngineRequest<T> setFields(String fields) {
    this.fields = fields;
    return this;
  }

  /** API key. */
  @Key
  private String key;

  /** API key. */
  public String getKey() {
    return key;
  }

  /** API key. */
  public MapsEngineRequest<T> setKey(String key) {
    this.key = key;
    return this;
  }

  /** OAuth 2.0 token for the current user. */
  @Key("oauth_token")
  private String oauthToken;

  /** OAuth 2.0 token for the current user. */
  public String getOauthToken() {
    return oauthToken;
  }

  /** OAuth 2.0 token for the current user. */
  public MapsEngineRequest<T> setOauthToken(String oauthToken) {
    // Sent under the query name oauth_token, not under the field name.
    this.oauthToken = oauthToken;
    return this;
  }

  /** Returns response with indentations and line breaks. */
  @Key
  private Boolean prettyPrint;

  /** Returns response with indentations and line breaks. */
  public Boolean getPrettyPrint() {
    return prettyPrint;
  }

  /** Returns response with indentations and line breaks. */
  public MapsEngineRequest<T> setPrettyPrint(Boolean prettyPrint) {
    // A Boolean rather than boolean, so null means the parameter is not sent at all.
    this.prettyPrint = prettyPrint;
    return this;
  }

  /** Arbitrary string assigned to a user, used for quota purposes. */
  @Key
  private String quotaUser;

  /** Arbitrary string assigned to a user, used for quota purposes. */
  public String getQuotaUser() {
    return quotaUser;
  }

  /** Arbitrary string assigned to a user, used for quota purposes. */
  public MapsEngineRequest<T> setQuotaUser(String quotaUser) {
    this.quotaUser = quotaUser;
    return this;
  }

  /** IP address of the site where the request originates. */
  @Key
  private String userIp;

  /** IP address of the site where the request originates. */
  public String getUserIp() {
    return userIp;
  }

  /** IP address of the site where the request originates. */
  public MapsEngineRequest<T> setUserIp(String userIp) {
    this.userIp = userIp;
    return this;
  }

}
