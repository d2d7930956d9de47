// Stand-in for ImageWatcher's (byc.imagewatcher) ImageWatcher view: the app uses only its nested types, through
// ImageWatcherHelper, and never opens the viewer.
package byc.imagewatcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ImageWatcher extends FrameLayout {
    public ImageWatcher(Context context) {
        super(context);
    }

    /** Loads a picture for the viewer. */
    public interface Loader {
        void load(Context context, Uri uri, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, Uri uri, int pos);
    }

    /** state 3: the viewer has opened; 4: it has closed. */
    public interface OnStateChangedListener {
        void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri,
                                 float animatedValue, int actionType);

        void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionType);
    }
}
