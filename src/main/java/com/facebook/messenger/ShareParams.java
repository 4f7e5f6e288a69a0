package com.facebook.messenger;

import android.net.Uri;

/**
 * The parameters built by ShareParamsBuilder: uri, source, caption and thumbnail URI.
 */
public final class ShareParams {

  public final Uri uri;

  public final String source;

  public final String caption;

  public final Uri thumbnailUri;

  ShareParams(ShareParamsBuilder builder) {
    this.uri = builder.getUri();
    this.source = builder.getSource();
    this.caption = builder.getCaption();
    this.thumbnailUri = builder.getThumbnailUri();
  }
}
