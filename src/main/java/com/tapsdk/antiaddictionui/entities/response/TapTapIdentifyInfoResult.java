package com.tapsdk.antiaddictionui.entities.response;

import com.google.gson.annotations.SerializedName;

/**
 * The open service's answer for an identify token.
 */
public class TapTapIdentifyInfoResult {

  /** Whether the player's real name is verified. */
  @SerializedName("verified")
  public boolean verified;

  /** The player's age limit. */
  @SerializedName("age_limit")
  public int ageLimit;
}
