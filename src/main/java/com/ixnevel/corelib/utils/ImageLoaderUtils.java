/*
 * Two Fresco loading paths for a SimpleDraweeView: a plain URI load, and a controller-based load
 * that decodes the image downsized to a given width and height.
 */
package com.ixnevel.corelib.utils;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Fresco 加载图片
 */
public class ImageLoaderUtils {

    public static void loadImage(SimpleDraweeView view, String url) {
        view.setImageURI(Uri.parse(url));
    }

    /**
     * 按显示尺寸缩小后加载
     */
    public static void loadImage(Context context, SimpleDraweeView view, String url, int width, int height) {
        // ResizeOptions makes Fresco decode at about the target pixel size, which saves memory for
        // large images.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        // Passing the old controller lets Fresco reuse it when the view is bound again, for
        // example in a recycled list row.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }
}
