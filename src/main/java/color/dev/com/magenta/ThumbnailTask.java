/*
 * Decodes an image file off the main thread, scales it to fit 200x200 and sets it on an ImageView
 * held through a weak reference, so the task does not keep the view alive. execute passes a Uri
 * array to doInBackground, which decodes the first Uri. onPostExecute then hands the bitmap to
 * showThumbnail on the main thread. A task cancelled before it finishes does not reach
 * onPostExecute.
 */
package color.dev.com.magenta;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Shows an image thumbnail.
 */
class ThumbnailTask extends AsyncTask {
    /**
     * Used only to load the R.drawable.icono fallback.
     */
    Context context;
    @Override
    protected Bitmap doInBackground(Object[] params) {
        // The argument must be a Uri[] for this cast to work, which is how playImage calls
        // execute.
        return loadThumbnail((Uri[]) params);
    }

    private final WeakReference<ImageView> imageViewRef;

    ThumbnailTask(ImageView imageView, Context con) {
        context = con;
        imageViewRef = new WeakReference<ImageView>(imageView);
    }

    /**
     * Scales to fit inside targetWidth x targetHeight and keeps the aspect ratio. Example: a 400x100
     * bitmap in 200x200 gives 200x50. Any decode failure, including OutOfMemoryError or a null
     * bitmap, falls back to the app icon.
     */
    private Bitmap decodeThumbnail(Uri uri, int targetWidth, int targetHeight) {
        Bitmap bitmap = null;

        try {
            bitmap = BitmapFactory.decodeFile(uri.getPath());

            // A zero or negative target returns the decoded bitmap without scaling it.
            if (targetWidth > 0 && targetHeight > 0) {

                float w = bitmap.getWidth();
                float h = bitmap.getHeight();

                float ratioBitmap = w / h;
                float ratioTarget = (float) targetWidth / targetHeight;
                int finalWidth = targetWidth;
                int finalHeight = targetHeight;
                // In the other orientation, 100x400 in 200x200 gives ratioBitmap 0.25, which is
                // less than 1, so the width becomes 50 and the height stays 200.
                if (ratioTarget > ratioBitmap) {
                    finalWidth = (int) (targetHeight * ratioBitmap);
                } else {
                    finalHeight = (int) (targetWidth / ratioBitmap);
                }
                bitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);
            }
            return bitmap;
        } catch (OutOfMemoryError e) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icono);
            return bitmap;
        } catch (Exception e) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icono);
            return bitmap;
        }


    }

    protected Bitmap loadThumbnail(Uri... uris) {
        // Only the first Uri is used, at a fixed 200x200 bound.
        return decodeThumbnail(uris[0], 200, 200);
    }

    protected void showThumbnail(Bitmap bitmap) {
        try {
            // Nothing happens if the bitmap is null or the view has already been collected. The
            // view is made visible only when an image is set.
            if (imageViewRef.get() != null && bitmap != null) {
                final ImageView iv = imageViewRef.get();
                if (iv != null) {
                    iv.setImageBitmap(bitmap);
                    iv.setVisibility(View.VISIBLE);
                }
            }
        } catch (OutOfMemoryError e) {


        } catch (Exception e) {

        }


    }

    @Override
    protected void onPostExecute(Object o) {
        showThumbnail((Bitmap) o);
    }
}
