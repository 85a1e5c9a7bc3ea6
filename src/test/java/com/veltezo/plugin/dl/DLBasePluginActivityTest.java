/*
 * Robolectric tests of a plugin screen driven by its host activity. setUp gives PluginManager a
 * dynamic proxy as the lifecycle callback and a lambda as the error handler, and both write into
 * the events list. host builds a HostActivity controller whose intent names the plugin package and
 * class. HostActivity creates that class, attaches it and forwards each lifecycle step, so the
 * tests check what the plugin reports and which intents it starts.
 */
package com.veltezo.plugin.dl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.veltezo.plugin.callback.PluginActivityCallback;
import com.veltezo.plugin.callback.PluginErrorHandler;
import com.veltezo.plugin.dl.internal.DLHelper;
import com.veltezo.plugin.dl.internal.DLIntent;
import com.veltezo.plugin.manager.PluginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DLBasePluginActivityTest {
    private static final String PLUGIN_PACKAGE = "com.example.plugin";

    /** A plugin's screen: it extends DLBasePluginActivity and draws into its host. */
    public static class HelloPlugin extends DLBasePluginActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The plugin object is made by newInstance, not by Android, so its views use
            // hostActivity's context; setContentView is expected to put the view in the host,
            // where the first test finds it.
            TextView text = new TextView(hostActivity);
            text.setId(android.R.id.text1);
            text.setText("hello from " + getPackageName());
            setContentView(text);
        }
    }

    /** A host screen: loads the plugin its intent names and hands it its lifecycle. */
    public static class HostActivity extends Activity {
        PluginActivity plugin;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            try {
                // Needs a loadable class with a public no-argument constructor; a reflective
                // failure is rethrown unchecked and fails the host's create.
                plugin = (PluginActivity) Class.forName(getIntent().getStringExtra(DLHelper.EXTRA_PLUGIN_CLASS)).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            plugin.attach(this, getIntent().getStringExtra(DLHelper.EXTRA_PLUGIN_PACKAGE));
            plugin.onCreate(savedInstanceState);
        }

        @Override
        protected void onStart() {
            super.onStart();
            // Start and resume reach the plugin after the host's own step, while pause, stop and
            // destroy reach it before.
            plugin.onStart();
        }

        @Override
        protected void onResume() {
            super.onResume();
            plugin.onResume();
        }

        @Override
        protected void onPause() {
            plugin.onPause();
            super.onPause();
        }

        @Override
        protected void onStop() {
            plugin.onStop();
            super.onStop();
        }

        @Override
        protected void onDestroy() {
            plugin.onDestroy();
            super.onDestroy();
        }
    }

    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Every callback method is answered the same way: it records the method name and the
        // simple name of args[1], cast to Class, and returns null, so each method must take a
        // Class as its second argument and must not return a primitive.
        PluginActivityCallback lifecycle = (PluginActivityCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{PluginActivityCallback.class}, (proxy, method, args) -> {
                    events.add(method.getName() + " " + ((Class<?>) args[1]).getSimpleName());
                    return null;
                });
        PluginErrorHandler errors = (host, e, message) -> events.add("error " + message);
        PluginManager.init(errors, lifecycle);
    }

    private static ActivityController<HostActivity> host(String pluginClass) {
        Intent intent = new Intent()
                .putExtra(DLHelper.EXTRA_PLUGIN_PACKAGE, PLUGIN_PACKAGE)
                .putExtra(DLHelper.EXTRA_PLUGIN_CLASS, pluginClass);
        return Robolectric.buildActivity(HostActivity.class, intent);
    }

    @Test
    public void pluginDrivenByItsHostReportsItsLifecycle() {
        // setup() runs create, start, resume and visible, yet the expected list has no create
        // entry, so only the later steps report.
        ActivityController<HostActivity> controller = host(HelloPlugin.class.getName()).setup();

        TextView text = controller.get().findViewById(android.R.id.text1);
        assertEquals("hello from " + PLUGIN_PACKAGE, text.getText().toString());

        controller.pause().stop().destroy();
        assertEquals("[onActivityStart HelloPlugin, onActivityResume HelloPlugin, onActivityPause HelloPlugin,"
                + " onActivityStop HelloPlugin, onActivityDestroy HelloPlugin]", events.toString());
    }

    @Test
    public void dlIntentStartsAnotherPluginScreenInANewHost() {
        HostActivity hostActivity = host(HelloPlugin.class.getName()).setup().get();
        DLBasePluginActivity plugin = (DLBasePluginActivity) hostActivity.plugin;
        // Drops the entries from setup so only the calls below are recorded.
        events.clear();

        // a class the host can't load, or one that is no plugin screen, starts nothing
        assertEquals(DLHelper.START_RESULT_NO_CLASS, plugin.startPlugin(new DLIntent(PLUGIN_PACKAGE, "com.example.plugin.Missing")));
        // String loads but is no plugin screen; the expected events show this case reports nothing
        // to the error handler, unlike the missing class.
        assertEquals(DLHelper.START_RESULT_TYPE_ERROR, plugin.startPlugin(new DLIntent(PLUGIN_PACKAGE, String.class.getName())));
        assertNull(shadowOf(hostActivity).getNextStartedActivity());
        assertEquals("[error plugin class not found: com.example.plugin.Missing]", events.toString());

        // getNextStartedActivity consumes the new intent, and the request code 3 is read
        // afterwards from Robolectric's separate record of starts for result.
        plugin.startActivityForResult(new DLIntent(PLUGIN_PACKAGE, HelloPlugin.class.getName()).putExtra("id", 7), 3);
        Intent started = shadowOf(hostActivity).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(HelloPlugin.class.getName(), started.getStringExtra(DLHelper.EXTRA_PLUGIN_CLASS));
        assertEquals(7, started.getIntExtra("id", 0));
        assertEquals(3, shadowOf(hostActivity).getNextStartedActivityForResult().requestCode);
    }
}
