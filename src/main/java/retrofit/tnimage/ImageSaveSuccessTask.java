/*
 * Runnable that shows a short toast reporting a successful image save, using the stored context.
 */
package retrofit.tnimage;

import android.content.Context;
import android.widget.Toast;

final class ImageSaveSuccessTask implements Runnable {

    final Context context;

    ImageSaveSuccessTask(Context context) {
        this.context = context;
    }
    @Override public void run() {
    	Toast.makeText(context, "图片保存成功", Toast.LENGTH_SHORT).show();
    }
 }
