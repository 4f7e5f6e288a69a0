package com.facebook.messenger;

import android.net.Uri;

/**
 * Builder holding a URI and a source string, with an optional caption and thumbnail URI.
 */
public final class ShareParamsBuilder {

  private String caption;

  private Uri thumbnailUri;

  private final String source;

  private final Uri uri;

  /**
   * Package-private; uri and source are stored unchecked, so a null comes back unchanged from the
   * getters.
   */
  ShareParamsBuilder(Uri uri, String source) {
    this.uri = uri;
    this.source = source;
  }

  /**
   * Returns the URI given to the constructor.
   */
  public final Uri getUri() {
    return uri;
  }

  /**
   * Returns the source string given to the constructor.
   */
  public final String getSource() {
    return source;
  }

  /**
   * Sets the caption.
   *
   * @param caption The caption to set.
   */
  private ShareParamsBuilder setCaption(String caption) {
    // Private, so the caption stays null unless set from within this class; returns this for
    // chaining.
    this.caption = caption;
    return this;
  }

  /**
   * Returns the caption, or null if none was set.
   */
  public final String getCaption() {
    return caption;
  }

  /**
   * Sets the thumbnail URI.
   *
   * @param thumbnailUri The Uri containing the thumbnail.
   */
  private ShareParamsBuilder setThumbnailUri(Uri thumbnailUri) {
    this.thumbnailUri = thumbnailUri;
    return this;
  }

  /**
   * Returns the thumbnail URI, or null if none was set.
   */
  public final Uri getThumbnailUri() {
    return thumbnailUri;
  }

  /**
   * Builds the result from this builder.
   */
  private ShareParams build() {
    // The builder itself is passed, not a copy of its fields.
    return new ShareParams(this);
  }
}
