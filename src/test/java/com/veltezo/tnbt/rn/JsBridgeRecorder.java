/*
 * Gives tests a ReactApplicationContext whose catalyst instance is this recorder, so code that
 * reaches JS modules or loads scripts leaves a readable trace without the native engine. The
 * constructor binds the context to this instance. getJSModule then hands out dynamic proxies that
 * append "Module.method [args]" to calls, and the two script loaders append their own arguments
 * the same way. contextReady writes the context into a ReactInstanceManager's private fields by
 * reflection and calls its listeners, so code that waits for context initialization runs. Tests
 * act first, then compare calls (or toString) as one string.
 */
package com.veltezo.tnbt.rn;

import android.content.Context;
import android.content.res.AssetManager;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSIModule;
import com.facebook.react.bridge.JSIModuleSpec;
import com.facebook.react.bridge.JavaScriptContextHolder;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeArray;
import com.facebook.react.bridge.NativeArrayInterface;
import com.facebook.react.bridge.NativeDeltaClient;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.react.bridge.NotThreadSafeBridgeIdleDebugListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Stands for the native side of React Native in tests (its JS engine is a native library that
 * can't load here): a ReactApplicationContext over the app whose catalyst instance records each
 * call made to a JS module ("RCTDeviceEventEmitter.emit [name, params]") and each script load
 * ("loadScriptFromFile [file, url]").
 */
public final class JsBridgeRecorder implements CatalystInstance {
    /**
     * Holds the calls in the order made, each as the name, a space and Arrays.toString of the
     * arguments. A proxied method called with no arguments gets a null args array, which prints as
     * "name null".
     */
    public final List<String> calls = new ArrayList<>();
    public final ReactApplicationContext context;

    public JsBridgeRecorder(Context app) {
        context = new ReactApplicationContext(app);
        // Binding this instance is what routes the context's JS module lookups and script loads to
        // the methods below.
        context.initializeWithInstance(this);
    }

    /**
     * What React Native does once its native side has made the context: the instance manager gets
     * this context as its current one and tells its listeners (RNBundleManager's among them).
     * Its creating thread is left as it is: while it is set, root views wait to be attached, which
     * needs the JS engine.
     */
    public void contextReady(ReactInstanceManager manager) throws Exception {
        set(manager, "mCurrentReactContext", context);
        set(manager, "mHasStartedCreatingInitialContext", true);
        // The field is written only when it is null, so an existing thread stays. The new Thread
        // is never started and only serves as a non-null value.
        if (field(manager, "mCreateReactContextThread").get(manager) == null) {
            set(manager, "mCreateReactContextThread", new Thread());
        }
        @SuppressWarnings("unchecked")
        Collection<ReactInstanceManager.ReactInstanceEventListener> listeners =
                (Collection<ReactInstanceManager.ReactInstanceEventListener>) field(manager, "mReactInstanceEventListeners").get(manager);
        // Iterating a copy lets a listener add or remove listeners inside
        // onReactContextInitialized without a ConcurrentModificationException from the manager's
        // own collection.
        for (ReactInstanceManager.ReactInstanceEventListener listener : new ArrayList<>(listeners)) {
            listener.onReactContextInitialized(context);
        }
    }

    /**
     * getDeclaredField searches only the object's own runtime class, so a field declared in a
     * superclass throws NoSuchFieldException. setAccessible opens private fields for reading and
     * writing.
     */
    private static Field field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void set(Object owner, String name, Object value) throws Exception {
        field(owner, name).set(owner, value);
    }

    /**
     * For example, record("loadScriptFromFile", "a.bundle", "url", true) adds "loadScriptFromFile
     * [a.bundle, url, true]".
     */
    private void record(String call, Object... args) {
        calls.add(call + " " + Arrays.toString(args));
    }

    @Override
    public <T extends JavaScriptModule> T getJSModule(final Class<T> module) {
        // Each call builds a new proxy. Every method invoked on it records the interface's simple
        // name, the method name and the arguments, then returns null. So emit("orderChanged",
        // null) is recorded as "RCTDeviceEventEmitter.emit [orderChanged, null]".
        return module.cast(Proxy.newProxyInstance(module.getClassLoader(), new Class<?>[]{module},
                (proxy, method, args) -> {
                    record(module.getSimpleName() + "." + method.getName(), args);
                    return null;
                }));
    }

    @Override
    public ReactQueueConfiguration getReactQueueConfiguration() {
        // Every method of this proxy answers null. It suits callers that only need a configuration
        // object to exist, but any queue taken from it is null.
        return (ReactQueueConfiguration) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ReactQueueConfiguration.class}, (proxy, method, args) -> null);
    }

    @Override
    public void loadScriptFromAssets(AssetManager assetManager, String assetURL, boolean loadSynchronously) {
        record("loadScriptFromAssets", assetURL, loadSynchronously);
    }

    @Override
    public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {
        record("loadScriptFromFile", fileName, sourceURL, loadSynchronously);
    }

    @Override
    public String toString() {
        // Printing the recorder prints the recorded calls, so a failing assertion shows them.
        return calls.toString();
    }

    // the rest of the bridge is not reached by these tests
    @Override public void runJSBundle() { }
    /**
     * Reports the bundle as already run, even though runJSBundle does nothing.
     */
    @Override public boolean hasRunJSBundle() { return true; }
    @Override public String getSourceURL() { return null; }
    @Override public void invokeCallback(int callbackID, NativeArrayInterface arguments) { }
    @Override public void callFunction(String module, String method, NativeArray arguments) { }
    @Override public void destroy() { }
    @Override public boolean isDestroyed() { return false; }
    @Override public void initialize() { }
    @Override public <T extends NativeModule> boolean hasNativeModule(Class<T> nativeModuleInterface) { return false; }
    @Override public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) { return null; }
    @Override public NativeModule getNativeModule(String moduleName) { return null; }
    @Override public <T extends JSIModule> T getJSIModule(Class<T> moduleClass) { return null; }
    @Override public Collection<NativeModule> getNativeModules() { return Collections.emptyList(); }
    @Override public void extendNativeModules(NativeModuleRegistry modules) { }
    @Override public void addBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) { }
    @Override public void removeBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) { }
    @Override public void registerSegment(int segmentId, String path) { }
    @Override public void setGlobalVariable(String propName, String jsonValue) { }
    @Override public JavaScriptContextHolder getJavaScriptContextHolder() { return null; }
    @Override public void addJSIModules(List<JSIModuleSpec> jsiModules) { }
    @Override public void handleMemoryPressure(int level) { }
    @Override public void loadScriptFromDeltaBundle(String sourceURL, NativeDeltaClient deltaClient, boolean loadSynchronously) { }
    @Override public void setSourceURLs(String deviceURL, String remoteURL) { }
}
