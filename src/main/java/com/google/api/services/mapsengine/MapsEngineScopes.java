package com.google.api.services.mapsengine;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MapsEngineScopes {

  /** View and manage your Google Maps Engine data */
  public static final String MAPSENGINE = "https://www.googleapis.com/auth/mapsengine";
  /** View your Google Maps Engine data */
  public static final String MAPSENGINE_READONLY = "https://www.googleapis.com/auth/mapsengine.readonly";

  /**
   * Returns an unmodifiable set that contains all scopes declared by this
   * class.
   */
  public static Set<String> all() {
    // Builds a new set on every call and wraps it so callers cannot change it. Any new scope
    // constant must also be added here.
    Set<String> set = new HashSet<String>();
    set.add(MAPSENGINE);
    set.add(MAPSENGINE_READONLY);
    return Collections.unmodifiableSet(set);
  }

  /**
   * Holds constants only and is never instantiated.
   */
  private MapsEngineScopes() {
  }
}
