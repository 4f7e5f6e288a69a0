package com.facebook.messenger;

import android.net.Uri;

/**
 * The parameters built by O0000OOo: uri, source, caption and thumbnail URI.
 */
public final class O0000O0o {

  public final Uri O000000o;

  public final String O00000Oo;

  public final String O00000o0;

  public final Uri O00000o;

  O0000O0o(O0000OOo builder) {
    this.O000000o = builder.O000000o();
    this.O00000Oo = builder.O00000Oo();
    this.O00000o0 = builder.O00000o0();
    this.O00000o = builder.O00000o();
  }
}
