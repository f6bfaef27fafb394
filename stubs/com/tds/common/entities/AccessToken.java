/*
 * Stand-in for the sign-in service's access token: only the granted scope is kept.
 */
package com.tds.common.entities;

public class AccessToken {
  /** The granted permissions, separated by spaces. */
  public final String scope;

  public AccessToken(String scope) {
    this.scope = scope;
  }
}
