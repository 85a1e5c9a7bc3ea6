package com.veltezo.tnbt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltezo.app.common.view.JvmFresco;
import com.veltezo.app.common.view.passWordView.PassWordLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import standin.LoginRoutes;

/**
 * The start, as a user starts the app here (README: "Starting the app"; not part of the test
 * run): the stand-in server comes up, TnbtApplication starts as a fresh install, and the
 * manifest's launcher screen opens. The user agrees to the privacy terms, which leads to the
 * login screen, and logs in by SMS as a user of the stand-in's data (property start.phone), reading
 * the picture code and the text message the server sent; the app goes on to its main screen, where
 * the user opens the Trips tab. Each screen reached runs a few seconds of the app's own time, then is
 * saved as target/start/NN-Name.png and its texts are printed; the Trips tab's web page is printed
 * as the server answers the URL and headers its WebView was given (Robolectric's WebView fetches
 * and draws nothing).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.NoNativeReactContext.class, instrumentedPackages = AppStart.LOTTIE, qualifiers = "w360dp-h640dp-xhdpi")
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Numbers the saved PNGs in the order they were taken, across open() and the extra shots, so
     * the file names sort by screen.
     */
    private int shots;

    @After
    public void tearDown() {
        AppStart.stop();
    }

    @Test
    public void start() throws Exception {
        TnbtApplication app = AppStart.start();
        // the host's part: Fresco's encoded images live in native memory that can't load here, so
        // its pools go on the Java heap (JvmFresco keeps the app's native library folder for itself)
        Ui.run(() -> {
            // Whatever initialize leaves in nativeLibraryDir, the app's own value is read first
            // and put back once it returns.
            String lib = app.getApplicationInfo().nativeLibraryDir;
            JvmFresco.initialize(app);
            app.getApplicationInfo().nativeLibraryDir = lib;
        });
        // Null when the package has no launcher screen; open() then fails with its own message.
        Activity launch = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        Ui.click(launch, R.id.tv_agree);
        Activity login = open(Ui.next(launch));

        // Falls back to this number when the start.phone property is unset.
        String phone = System.getProperty("start.phone", "13800000001");
        // The field gets focus and the app's clock runs on 600 ms before the number is typed, so
        // what the screen does on focus has already run.
        Ui.run(() -> login.findViewById(R.id.et_login_id).requestFocus());
        Ui.idleFor(600);
        Ui.type(login, R.id.et_login_id, phone);
        Ui.await(() -> ((ImageView) login.findViewById(R.id.img_graphic)).getDrawable() != null);
        Ui.type(login, R.id.et_graphic_code, LoginRoutes.captchaShown(2, phone));
        Ui.run(() -> ((CheckBox) login.findViewById(R.id.cb_protocol_agree)).setChecked(true));
        // Taken before submitting, so the filled-in form is saved; submitting leaves this screen.
        shot(login);
        Ui.click(login, R.id.bt_login_submit);
        Activity verify = open(Ui.next(login));

        String code = LoginRoutes.smsReceived("86", phone);
        // The code goes into the first child of the PassWordLayout; no submit click follows, and
        // the next screen comes from that text alone.
        Ui.run(() -> ((TextView) ((PassWordLayout) verify.findViewById(R.id.pv_verify_input)).getChildAt(0)).setText(code));
        Activity main = open(Ui.next(verify));

        Ui.click(main, R.id.mainpage_new_schedule);
        // The tab builds its WebView after the click, so both its existence and a loaded URL are
        // waited for.
        Ui.await(() -> main.findViewById(R.id.wv_loadh5v1) != null && shadowOf((WebView) main.findViewById(R.id.wv_loadh5v1)).getLastLoadedUrl() != null);
        WebView trips = Ui.view(main, R.id.wv_loadh5v1);
        Ui.idleFor(3000);
        shot(main);
        String page = MainScreenTestSupport.page(trips);
        // The page must contain "<body>": without it indexOf gives -1 and substring throws. Each
        // run of tags, with the whitespace before it, becomes a new indented line, so "<p>A</p>
        // <p>B</p>" prints as "A" and "B" on their own lines.
        System.out.println("== Trips page (" + shadowOf(trips).getLastLoadedUrl() + ")\n  "
                + page.substring(page.indexOf("<body>")).replaceAll("(\\s*<[^>]+>)+", "\n  ").trim());
    }

    /** Opens the screen the intent names and lets the app run on it for a few seconds. */
    private Activity open(Intent intent) throws Exception {
        // getLaunchIntentForPackage and Ui.next both give null when there is no screen to open.
        if (intent == null) {
            throw new IllegalStateException("the app opened no next screen");
        }
        // The intent must name its component; the class is loaded from that name.
        Activity screen = Ui.get(() -> Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get());
        // idleFor only moves the looper's clock; the real sleep gives threads outside the looper
        // time to deliver their results.
        Ui.idleFor(3000);
        Thread.sleep(1000);
        shot(screen);
        return screen;
    }

    /** Saves the screen as a PNG under target/start and prints the texts shown on it. */
    private void shot(Activity screen) throws Exception {
        File dir = new File("target/start");
        dir.mkdirs();
        // Incremented first, so numbering starts at 01; the third shot of LoginActivity is
        // "03-LoginActivity.png". Past 99 the number takes three digits.
        File png = new File(dir, String.format("%02d-%s.png", ++shots, screen.getClass().getSimpleName()));
        StringBuilder texts = new StringBuilder();
        Bitmap bitmap = Ui.get(() -> {
            View root = screen.getWindow().getDecorView();
            texts(root, texts);
            // The decor view must already be laid out: createBitmap rejects a zero width or
            // height.
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            return b;
        });
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 changes nothing.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + screen.getClass().getSimpleName() + " (" + png + ")" + texts);
    }

    /**
     * Depth first, in child order. A view that is not VISIBLE is skipped with its whole subtree.
     * An empty text falls back to the hint, and nothing is added when both are empty.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.append("\n  ").append(shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
