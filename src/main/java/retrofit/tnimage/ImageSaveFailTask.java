/*
 * Runnable that shows a short toast reporting a failed image save, using the stored context.
 */
package retrofit.tnimage;

import android.content.Context;
import android.widget.Toast;

final class ImageSaveFailTask implements Runnable {

    final Context context;

    ImageSaveFailTask(Context context) {
        this.context = context;
    }
    @Override public void run() {
    	Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
    }
 }
