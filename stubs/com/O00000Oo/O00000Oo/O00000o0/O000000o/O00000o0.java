/*
 * Stand-in for the outside id provider that the com.dalreto umtt sources reach by reflection. Each
 * id is computed from the device's ANDROID_ID and its own index; null without an ANDROID_ID.
 */
package com.O00000Oo.O00000Oo.O00000o0.O000000o;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class O00000o0 {

  public static String getUmtt0(Context context) {
    return umtt(context, 0);
  }

  public static String getUmtt1(Context context) {
    return umtt(context, 1);
  }

  public static String getUmtt2(Context context) {
    return umtt(context, 2);
  }

  public static String getUmtt3(Context context) {
    return umtt(context, 3);
  }

  public static String getUmtt4(Context context) {
    return umtt(context, 4);
  }

  private static String umtt(Context context, int index) {
    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    if (androidId == null || androidId.isEmpty()) {
      return null;
    }
    return UUID.nameUUIDFromBytes((index + ":" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
  }
}
