package com.ys7.ezm.event;

import android.net.Uri;

/**
 * The picture picked from the album for sharing.
 */
public class MtAlbumResultEvent {
    public Uri mUri;

    public MtAlbumResultEvent(Uri mUri) {
        this.mUri = mUri;
    }
}
