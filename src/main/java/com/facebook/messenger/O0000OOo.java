package com.facebook.messenger;

import android.net.Uri;

/**
 * Builder holding a URI and a source string, with an optional caption and thumbnail URI.
 */
public final class O0000OOo {

  private String O00000o0;

  private Uri O00000o;

  private final String O00000Oo;

  private final Uri O000000o;

  /**
   * Package-private; uri and source are stored unchecked, so a null comes back unchanged from the
   * getters.
   */
  O0000OOo(Uri uri, String source) {
    this.O000000o = uri;
    this.O00000Oo = source;
  }

  /**
   * Returns the URI given to the constructor.
   */
  public final Uri O000000o() {
    return O000000o;
  }

  /**
   * Returns the source string given to the constructor.
   */
  public final String O00000Oo() {
    return O00000Oo;
  }

  /**
   * Sets the caption.
   *
   * @param caption The caption to set.
   */
  private O0000OOo O000000o(String caption) {
    // Private, so the caption stays null unless set from within this class; returns this for
    // chaining.
    this.O00000o0 = caption;
    return this;
  }

  /**
   * Returns the caption, or null if none was set.
   */
  public final String O00000o0() {
    return O00000o0;
  }

  /**
   * Sets the thumbnail URI.
   *
   * @param thumbnailUri The Uri containing the thumbnail.
   */
  private O0000OOo O000000o(Uri thumbnailUri) {
    this.O00000o = thumbnailUri;
    return this;
  }

  /**
   * Returns the thumbnail URI, or null if none was set.
   */
  public final Uri O00000o() {
    return O00000o;
  }

  /**
   * Builds the result from this builder.
   */
  private O0000O0o O00000oO() {
    // The builder itself is passed, not a copy of its fields.
    return new O0000O0o(this);
  }
}
