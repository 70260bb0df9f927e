// Shared by the ad-service stand-ins in stubs/ (Pangle, GDT, Baidu, Kuaishou), which are not
// rebuilt: answers on the main thread, and one plain placeholder image for every ad they build.
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public final class PlainAds {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger NUMBERS = new AtomicInteger();
    private static Context app;
    private static String imageUrl = "";

    private PlainAds() {
    }

    /** Remembers the application, so ads built later can name their image file. */
    public static void init(Context context) {
        if (context != null && app == null) {
            app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** A new number for each ad built, so ads from different loads differ. */
    public static int nextNumber() {
        return NUMBERS.incrementAndGet();
    }

    /** Runs the answer on the main thread, after the caller's own call has returned. */
    public static void answer(Runnable answer) {
        MAIN.post(answer);
    }

    /** A file URL of a plain one-colour image, written once; "" before any context is known. */
    public static synchronized String imageUrl() {
        if (imageUrl.isEmpty() && app != null) {
            File file = new File(app.getCacheDir(), "plain_ad.png");
            if (!file.exists()) {
                Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(0xFF8FA9C4);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    return "";
                }
            }
            imageUrl = "file://" + file.getAbsolutePath();
        }
        return imageUrl;
    }

    /**
     * Shows a full-screen or pop-up ad as a plain dialog: tapping its text is a click, closing it
     * (its button or back) a close. Without an activity to show it in, the ad closes at once.
     */
    public static Dialog showDialog(Context context, String text, final Runnable onClick, final Runnable onClose) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            answer(onClose);
            return null;
        }
        final Dialog dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView body = new TextView(context);
        body.setText(text);
        body.setOnClickListener(v -> onClick.run());
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(body);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }
}
