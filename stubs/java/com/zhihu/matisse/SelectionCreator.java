// Stand-in for Matisse (com.zhihu.matisse), the media picker: the chained pick settings; forResult opens the
// platform's picker for the chosen media type.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;

import java.util.Set;

public final class SelectionCreator {

    private final Activity activity;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = activity;
        this.mimeTypes = mimeTypes;
    }

    // The settings of Matisse's own picker screen: the platform's picker has no use for them.

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator theme(int themeId) {
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator capture(boolean capture) {
        return this;
    }

    public SelectionCreator maxOriginalSize(int maxOriginalSize) {
        return this;
    }

    public SelectionCreator originalEnable(boolean originalEnable) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    public void forResult(int requestCode) {
        // Only the set's first type chooses between the image and video pickers, which for an
        // EnumSet means the first in declaration order. A maxSelectable above 1 merely allows many
        // picks without a cap, while Matisse's own screen honours the whole set and the limit.
        boolean video = mimeTypes.iterator().next().mimeTypeName.startsWith("video/");
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, video ? "video/*" : "image/*");
        if (maxSelectable > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
