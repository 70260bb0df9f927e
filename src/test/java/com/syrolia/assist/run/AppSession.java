package com.syrolia.assist.run;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of a run (not a test: surefire's default includes don't match the name).
 * Robolectric boots the Application from the manifest; this starts the launcher activity, or the
 * one named by -Dapp.activity (extras from -Dapp.extras="k=v;k:int=1;k:bool=true;k:long=2"),
 * follows the activities the app starts and reads steps, one a line, from -Dapp.script or stdin:
 * <pre>
 *   tap ID|TEXT      click the view with that id name, or the one showing that text (dialogs first)
 *   type ID TEXT     put TEXT into the field with that id name
 *   back             press back
 *   wait MS          let MS milliseconds pass (handlers, animations, background work)
 *   screen           print the activity, the dialog and the texts on screen, and the last toast
 *   tree             print the view tree
 *   shot NAME        save the screen as NAME.png under -Dapp.screens
 *   broadcast ACTION [k=v;...]   send a broadcast as the system would
 *   start CLASS [k=v;...]        start an activity
 *   pref STORE KEY VALUE         put a value into the app's SharedPreferences STORE (an int, true/false,
 *                                or text), as a server answer would have left it
 *   quit
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppSession {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /** The stand-in for the maker's servers, started before the Application boots. */
    @BeforeClass
    public static void startServer() throws Exception {
        standin.server.StandInServer.startForApp();
    }

    @Test
    public void session() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DebugSignature.install(app);
        // frames come every frame delay as on a device, so an endless animation can't hold up a step
        ShadowChoreographer.setPaused(true);
        // the device's media provider, which Robolectric lacks
        Robolectric.setupContentProvider(com.syrolia.assist.clear.MediaStoreStandIn.class, "media");
        String first = System.getProperty("app.activity", "");
        Intent intent = first.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : extras(new Intent().setClassName(app, first), System.getProperty("app.extras", ""));
        start(intent);
        String script = System.getProperty("app.script", "");
        BufferedReader in = new BufferedReader(script.isEmpty() ? new InputStreamReader(System.in) : new FileReader(script));
        File screens = new File(System.getProperty("app.screens", "target/screens"));
        screens.mkdirs();
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] w = line.split("\\s+", 3);
            String arg = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "";
            System.out.println("app> " + line);
            try {
                switch (w[0]) {
                    case "quit": return;
                    case "tap": click(find(arg)); break;
                    case "type": ((TextView) find(w[1])).setText(w.length > 2 ? w[2] : ""); break;
                    case "back": back(); break;
                    case "wait": pass(Long.parseLong(arg)); break;
                    case "screen": screen(); break;
                    case "tree": dump(root(), ""); break;
                    case "shot": System.out.println("app> wrote " + shot(new File(screens, arg + ".png"))); break;
                    case "broadcast": app.sendBroadcast(extras(new Intent(w[1]), w.length > 2 ? w[2] : "")); break;
                    case "pref": pref(app, line.split("\\s+", 4)); break;
                    case "start": activity().startActivity(extras(new Intent().setClassName(app, w[1]), w.length > 2 ? w[2] : "")); break;
                    default: System.out.println("app> unknown step: " + w[0]);
                }
            } catch (RuntimeException e) {
                System.out.println("app> error: " + e);
                e.printStackTrace(System.out);
            }
            pass(0);
        }
    }

    private Activity activity() {
        return stack.peek().get();
    }

    private void start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) stack.peek().pause().saveInstanceState(new android.os.Bundle()).stop();
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        System.out.println("app> started " + cls.getName());
    }

    /** Runs what is due on the main thread, follows started and finished activities. */
    private void pass(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            ShadowLooper.idleMainLooper(Math.min(ms, 100), TimeUnit.MILLISECONDS);
            Intent next;
            while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) start(next);
                ShadowLooper.idleMainLooper();
            }
            while (!stack.isEmpty() && activity().isFinishing()) {
                stack.pop().pause().stop().destroy();
                System.out.println("app> finished, " + (stack.isEmpty() ? "no activity left" : "back to " + activity().getClass().getName()));
                if (stack.isEmpty()) throw new IllegalStateException("the app closed");
                stack.peek().restart().resume();
            }
            if (ms > 0) Thread.sleep(Math.min(100, Math.max(0, end - System.currentTimeMillis())));
        } while (System.currentTimeMillis() < end);
    }

    private static void pref(Application app, String[] w) {
        android.content.SharedPreferences.Editor e = app.getSharedPreferences(w[1], 0).edit();
        if (w[3].matches("-?\\d{1,9}")) e.putInt(w[2], Integer.parseInt(w[3]));
        else if (w[3].equals("true") || w[3].equals("false")) e.putBoolean(w[2], Boolean.parseBoolean(w[3]));
        else e.putString(w[2], w[3]);
        e.commit();
    }

    private static Intent extras(Intent intent, String spec) {
        for (String kv : spec.split(";")) {
            int eq = kv.indexOf('=');
            if (eq < 0) continue;
            String key = kv.substring(0, eq).trim(), value = kv.substring(eq + 1);
            if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            else if (key.endsWith(":long")) intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
            else if (key.endsWith(":bool")) intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        return intent;
    }

    /** A back key press, down then up, as the system sends it: an open dialog first, else the activity. */
    private void back() {
        for (int action : new int[] {android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
            android.view.KeyEvent key = new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK);
            if (dialog() != null) dialog().dispatchKeyEvent(key);
            else activity().dispatchKeyEvent(key);
        }
    }

    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        android.content.Context owner = d.getContext();
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof android.app.Activity))
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        return owner instanceof android.app.Activity && owner != activity() ? null : d;
    }

    private View root() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : activity().getWindow().getDecorView();
    }

    private View find(String idOrText) {
        View found = null;
        for (View r : new View[] {root(), activity().getWindow().getDecorView()}) {
            int id = r.getResources().getIdentifier(idOrText, "id", r.getContext().getPackageName());
            found = id != 0 ? r.findViewById(id) : null;
            if (found == null) found = byText(r, idOrText);
            if (found != null) return found;
        }
        throw new IllegalArgumentException("no view with id or text " + idOrText);
    }

    private static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (text.contentEquals(String.valueOf(v.getContentDescription()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void click(View v) {
        View c = v;
        while (!c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
        (c.isClickable() ? c : v).performClick();
    }

    private void screen() {
        System.out.println("app> activity " + activity().getClass().getName());
        if (dialog() != null) {
            System.out.println("app> dialog:");
            texts(dialog().getWindow().getDecorView());
            System.out.println("app> under it:");
        }
        texts(activity().getWindow().getDecorView());
        if (ShadowToast.getLatestToast() != null) System.out.println("app> last toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("app>   " + ((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i));
        }
    }

    private File shot(File out) throws Exception {
        View decor = activity().getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        decor.draw(canvas);
        if (dialog() != null) {
            View d = dialog().getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((b.getWidth() - d.getWidth()) / 2f, (b.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        try (FileOutputStream fos = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out.getAbsoluteFile();
    }

    private static void dump(View v, String indent) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                id = " #" + v.getId();
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println("app> " + indent + v.getClass().getSimpleName() + id + text + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
