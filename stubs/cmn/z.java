package cmn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.appbrain.d.i;

import java.io.File;

/**
 * Stand-in for the image loader of the AppBrain ad SDK, which can't be had here: it reads the
 * image at source, a local file, and hands it to the callback; an image that can't be read is not
 * handed on.
 */
public final class z {
	public static void a(final Context context, final String source, final i callback) {
		if (!new File(source).isFile()) {
			return;
		}
		final Bitmap bitmap = BitmapFactory.decodeFile(source);
		if (bitmap != null) {
			callback.a(bitmap);
		}
	}
}
