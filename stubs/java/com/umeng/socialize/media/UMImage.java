// Stand-in for the Umeng share SDK's image: a bitmap or a URL, with an optional thumbnail.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final String description;
    private UMImage thumb;

    public UMImage(Context context, Bitmap bitmap) {
        description = "image " + bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    public UMImage(Context context, String url) {
        description = "image " + url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    @Override
    public String toString() {
        return thumb == null ? description : description + " (thumb " + thumb + ")";
    }
}
