package com.veltezo.app.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Preference utility, store/load
 * data in preference, writes use apply.
 * <br /> 首选项的使用工具
 */
public class PreferenceUtils {

    public static ChangeQuickRedirect sPatchRedirect;

    private static final String logTag = PreferenceUtils.class.getSimpleName();

    /**
     * get string preference
     *
     * @param key
     *            the key
     * @param c
     *            context
     * @return String
     */
    public static String getString(String key, Context c){
    	// When a patch is installed for this method, its result replaces the whole body below and
    	// the preference file is never read. Every method in this class starts with the same
    	// guard.
    	PatchProxyResult result = PatchProxy.proxy(new Object[] { key, c }, null, sPatchRedirect, true, 308, new Class[] {
    	    String.class, Context.class }, String.class);
    	if (result.isSupported) {
    	    return (String) result.result;
    	}
        // The shared "VeltezoApp" file is read with MODE_MULTI_PROCESS. An absent key returns "",
        // never null, so callers can test with isEmpty alone.
        SharedPreferences p = c.getSharedPreferences("VeltezoApp", Context.MODE_MULTI_PROCESS);
        return p.getString(key, "");
    }
    /**
     * get string preference
     *
     * @param key
     *            the key
     * @param c
     *            context
     * @param def
     *            default value
     * @return String
     */
    public static String getStringOrDefault(String key, Context c, String def) {
    	PatchProxyResult result = PatchProxy.proxy(new Object[] { key, c, def }, null, sPatchRedirect, true, 309, new Class[] {
    	    String.class, Context.class, String.class }, String.class);
    	if (result.isSupported) {
    	    return (String) result.result;
    	}
        SharedPreferences p = c.getSharedPreferences("VeltezoApp", Context.MODE_MULTI_PROCESS);
        // Unlike getString, a missing key returns def unchanged, and that may be null if the
        // caller passes null.
        return p.getString(key, def);
    }

    /**
     * get string from preference.
     * @param name preference name.
     * @param key the key
     * @param c
     *            context
     * @return String
     */
    public static String getStringFromFile(String name, String key, Context c) {
    	PatchProxyResult result = PatchProxy.proxy(new Object[] { name, key, c }, null, sPatchRedirect, true, 310, new Class[] {
    	    String.class, String.class, Context.class }, String.class);
    	if (result.isSupported) {
    	    return (String) result.result;
    	}
        // Any file name can be given here. A name that does not exist yet gives an empty file, so
        // the result is "".
        SharedPreferences p = c.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
        return p.getString(key, "");
    }
    /**
     * get long from preference.
     * @param name preference name.
     * @param key the key
     * @param c
     *            context
     * @param defValue
     *            default value
     * @return long
     */
    public static long getLongFromFile(String name, String key, Context c, long defValue) {
    	PatchProxyResult result = PatchProxy.proxy(new Object[] { name, key, c, new Long(defValue) }, null, sPatchRedirect, true, 313, new Class[] {
    	    String.class, String.class, Context.class, Long.TYPE }, Long.TYPE);
    	if (result.isSupported) {
    	    return ((Long) result.result).longValue();
    	}
        // This reader opens the named file with MODE_PRIVATE, while the string and boolean file
        // readers use MODE_MULTI_PROCESS.
        SharedPreferences p = c.getSharedPreferences(name, Context.MODE_PRIVATE);
        return p.getLong(key, defValue);
    }

    /**
     * get the boolean preference.
     *
     * @param key
     *            key
     * @param c
     *            context
     * @param defaultValue
     *            default value
     * @return boolean
     */
    public static boolean getBoolean(String key, Context c, boolean defaultValue) {
    	// The boolean is passed to the patch proxy as a Byte of 1 or 0, but the declared parameter
    	// type is still Boolean.TYPE.
    	PatchProxyResult result = PatchProxy.proxy(new Object[] { key, c, new Byte(defaultValue ? (byte) 1 : (byte) 0) }, null, sPatchRedirect, true, 314, new Class[] {
    	    String.class, Context.class, Boolean.TYPE }, Boolean.TYPE);
    	if (result.isSupported) {
    	    return ((Boolean) result.result).booleanValue();
    	}
        SharedPreferences p = c.getSharedPreferences("VeltezoApp", Context.MODE_MULTI_PROCESS);
        return p.getBoolean(key, defaultValue);
    }

    /**
     * get boolean from given file
     *
     * @param name
     *            file name
     * @param key
     *            key
     * @param c
     *            context
     * @param defaultValue
     *            default value
     * @return boolean
     */
    public static boolean getBooleanFromFile(String name, String key, Context c,
                                             boolean defaultValue) {
    	PatchProxyResult result = PatchProxy.proxy(new Object[] { name, key, c, new Byte(defaultValue ? (byte) 1 : (byte) 0) }, null, sPatchRedirect, true, 315, new Class[] {
    	    String.class, String.class, Context.class, Boolean.TYPE }, Boolean.TYPE);
    	if (result.isSupported) {
    	    return ((Boolean) result.result).booleanValue();
    	}
        SharedPreferences p = c.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
        return p.getBoolean(key, defaultValue);
    }

    /**
     * get the long value preference.
     *
     * @param key
     *            key
     * @param c
     *            context
     * @param defaultValue
     *            default value
     * @return long
     */
    public static long getLong(String key, Context c, long defaultValue) {
    	PatchProxyResult result = PatchProxy.proxy(new Object[] { key, c, new Long(defaultValue) }, null, sPatchRedirect, true, 316, new Class[] {
    	    String.class, Context.class, Long.TYPE }, Long.TYPE);
    	if (result.isSupported) {
    	    return ((Long) result.result).longValue();
    	}
        // The shared "VeltezoApp" file is opened here with MODE_PRIVATE, and getInt, putInt and
        // putLong open it the same way.
        SharedPreferences p = c.getSharedPreferences("VeltezoApp", Context.MODE_PRIVATE);
        return p.getLong(key, defaultValue);
    }

    //region int type process

    /**
     * get the integer preference.
     *
     * @param key
     *            key
     * @param c
     *            context
     * @param defaultValue
     *            default value
     * @return integer
     */
    public static int getInt(String key, Context c, int defaultValue) {
    	PatchProxyResult result = PatchProxy.proxy(new Object[] { key, c, new Integer(defaultValue) }, null, sPatchRedirect, true, 318, new Class[] {
    	    String.class, Context.class, Integer.TYPE }, Integer.TYPE);
    	if (result.isSupported) {
    	    return ((Integer) result.result).intValue();
    	}
        SharedPreferences p = c.getSharedPreferences("VeltezoApp", Context.MODE_PRIVATE);
        return p.getInt(key, defaultValue);
    }
    //endregion

    //region double type process

    /**
     * 获取Double
     * @param key double key
     * @param context context
     * @param defaultValue default value
     * @return double value
     */
    public static double getDouble(String key, Context context, double defaultValue) {
    	PatchProxyResult result = PatchProxy.proxy(new Object[] { key, context, new Double(defaultValue) }, null, sPatchRedirect, true, 319, new Class[] {
    	    String.class, Context.class, Double.TYPE }, Double.TYPE);
    	if (result.isSupported) {
    	    return ((Double) result.result).doubleValue();
    	}
        // The double is kept as its decimal text under the same key in the shared "VeltezoApp" file.
        // A missing key yields "", which fails to parse and falls through to defaultValue, as does
        // any text that is not a number.
        String doubleValue = getStringOrDefault(key, context, "");
        try {
            // Any value stored by putDouble reads back here, because String.valueOf(double) output
            // is accepted by Double.parseDouble. For example, 3.5 is stored as "3.5" and NaN as
            // "NaN".
            return Double.parseDouble(doubleValue);
        } catch (NumberFormatException e) {
            //do nothing
        }

        // Reached only when the stored text is empty or not numeric. A key that holds a non-string
        // type would throw from getString before this point.
        return defaultValue;
    }
    //endregion

    /**
     * put the default preference in integer value.
     *
     * @param key
     *            key
     * @param value
     *            value
     * @param c
     *            context
     * @return boolean
     */
    public static boolean putInt(String key, int value, Context c) {
    	PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { key, new Integer(value), c }, null, sPatchRedirect, true, 320, new Class[] {
    	    String.class, Integer.TYPE, Context.class }, Boolean.TYPE);
    	if (patchResult.isSupported) {
    	    return ((Boolean) patchResult.result).booleanValue();
    	}
        // The result is always true. apply() queues the write and reports no failure, so callers
        // cannot detect a lost write.
        boolean result = true;
        SharedPreferences preference = c.getSharedPreferences("VeltezoApp", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = preference.edit();
        prefsPrivateEditor.putInt(key, value);
        // apply() updates memory at once and writes to disk later. A read made right after this
        // call in the same process sees the new value.
        prefsPrivateEditor.apply();
        return result;
    }

    /**
     * put boolean to file.
     *
     * @param name
     *            file name
     * @param key
     *            key
     * @param flag
     *            flag
     * @param c
     *            context
     * @return boolean
     */
    public static boolean putBooleanToFile(String name, String key, boolean flag, Context c) {
    	PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { name, key, new Byte(flag ? (byte) 1 : (byte) 0), c }, null, sPatchRedirect, true, 321, new Class[] {
    	    String.class, String.class, Boolean.TYPE, Context.class }, Boolean.TYPE);
    	if (patchResult.isSupported) {
    	    return ((Boolean) patchResult.result).booleanValue();
    	}
        boolean result = true;
        SharedPreferences preference = c.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = preference.edit();
        prefsPrivateEditor.putBoolean(key, flag);
        prefsPrivateEditor.apply();
        return result;
    }

    /**
     * put long to default preference.
     *
     * @param key
     *            key
     * @param l
     *            the long value
     * @param c
     *            context
     * @return boolean
     */
    public static boolean putLong(String key, long l, Context c) {
    	PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { key, new Long(l), c }, null, sPatchRedirect, true, 322, new Class[] {
    	    String.class, Long.TYPE, Context.class }, Boolean.TYPE);
    	if (patchResult.isSupported) {
    	    return ((Boolean) patchResult.result).booleanValue();
    	}
        boolean result = true;
        SharedPreferences preference = c.getSharedPreferences("VeltezoApp", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = preference.edit();
        prefsPrivateEditor.putLong(key, l);
        prefsPrivateEditor.apply();
        return result;
    }

    /**
     * put double to preference.
     *
     * @param key key
     * @param value value
     * @param ctx context
     * @return boolean*/
    public static boolean putDouble(String key, double value, Context ctx) {
    	PatchProxyResult result = PatchProxy.proxy(new Object[] { key, new Double(value), ctx }, null, sPatchRedirect, true, 324, new Class[] {
    	    String.class, Double.TYPE, Context.class }, Boolean.TYPE);
    	if (result.isSupported) {
    	    return ((Boolean) result.result).booleanValue();
    	}
        // Stored as text through putStringToApp so that getDouble can parse it back. Writing a
        // double with another put method under the same key would make getDouble fail its
        // getString call.
        return PreferenceUtils.putStringToApp(key, String.valueOf(value), ctx);
    }

    /**
     * put string to file.
     *
     * @param name
     *            file name
     * @param key
     *            key
     * @param value
     *            value
     * @param c
     *            context
     * @return boolean
     */
    public static boolean putStringToFile(String name, String key, String value, Context c) {
    	PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { name, key, value, c }, null, sPatchRedirect, true, 325, new Class[] {
    	    String.class, String.class, String.class, Context.class }, Boolean.TYPE);
    	if (patchResult.isSupported) {
    	    return ((Boolean) patchResult.result).booleanValue();
    	}
        boolean result = true;
        // Writes go to the named file with MODE_PRIVATE. Reads of the same file through
        // getStringFromFile use MODE_MULTI_PROCESS.
        SharedPreferences preference = c.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = preference.edit();
        // A null value is passed straight to putString; the returned flag is still true.
        prefsPrivateEditor.putString(key, value);
        prefsPrivateEditor.apply();
        return result;
    }
    /**
     * put long to file.
     *
     * @param name
     *            file name
     * @param key
     *            key
     * @param value
     *            value
     * @param c
     *            context
     * @return boolean
     */
    public static boolean putLongToFile(String name, String key, long value, Context c) {
    	PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { name, key, new Long(value), c }, null, sPatchRedirect, true, 327, new Class[] {
    	    String.class, String.class, Long.TYPE, Context.class }, Boolean.TYPE);
    	if (patchResult.isSupported) {
    	    return ((Boolean) patchResult.result).booleanValue();
    	}
        boolean result = true;
        SharedPreferences preference = c.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = preference.edit();
        prefsPrivateEditor.putLong(key, value);
        prefsPrivateEditor.apply();
        return result;
    }
    /**
     * store string to default preference.
     *
     * @param key
     *            the key
     * @param value
     *            the value
     * @param c
     *            the context
     * @return boolean */
    public static boolean putStringToApp(String key, String value, Context c) {
    	PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { key, value, c }, null, sPatchRedirect, true, 328, new Class[] {
    	    String.class, String.class, Context.class }, Boolean.TYPE);
    	if (patchResult.isSupported) {
    	    return ((Boolean) patchResult.result).booleanValue();
    	}
        boolean result = true;
        // This is the same file and mode that getString and getStringOrDefault read from, so a
        // value written here is visible to both.
        SharedPreferences preference = c.getSharedPreferences("VeltezoApp",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor prefsPrivateEditor = preference.edit();
        prefsPrivateEditor.putString(key, value);
        prefsPrivateEditor.apply();
        return result;
    }

    /**
     * 添加一个boolean类型的数据到preference.
     * @param key the key
     * @param value the value
     * @param c the context
     * @return boolean
     */
    public static boolean putBoolean(String key, boolean value, Context c) {
    	PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { key, new Byte(value ? (byte) 1 : (byte) 0), c }, null, sPatchRedirect, true, 329, new Class[] {
    	    String.class, Boolean.TYPE, Context.class }, Boolean.TYPE);
    	if (patchResult.isSupported) {
    	    return ((Boolean) patchResult.result).booleanValue();
    	}
        boolean result = true;
        SharedPreferences preference = c.getSharedPreferences("VeltezoApp", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor prefsPrivateEditor = preference.edit();
        prefsPrivateEditor.putBoolean(key, value);
        prefsPrivateEditor.apply();
        return result;
    }

    /**
     * Write the object to the SharePreferences.
     * @param context context
     * @param key the key.When the value is read ,through this key.
     * @param object the value
     * @throws IOException if IO exception
     */
    public static void putObject(Context context, String key, Object object)
            throws IOException{
    	if (PatchProxy.proxy(new Object[] { context, key, object }, null, sPatchRedirect, true, 336, new Class[] {
    	    Context.class, String.class, Object.class }, Void.TYPE).isSupported) {
    	    return;
    	}
        // A null object leaves any earlier value under the key in place, because nothing is
        // written or removed.
        if (object == null){
            return;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Standard Java serialization is used, so the object and everything it references must be
        // Serializable. Otherwise writeObject throws NotSerializableException, which is an
        // IOException, and nothing is stored.
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(object);
        // The bytes are turned into Base64 text so they can be kept as a string preference.
        // DEFAULT flags insert line breaks, which Base64.decode in getObject accepts.
        String objectVal = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        baos.close();
        oos.close();
        // The value is stored in the shared "VeltezoApp" file, which is where getObject reads it
        // from through getString.
        putStringToApp(key, objectVal, context);
    }

    /**
     * Get the object from the SharedPreferences, and transfer it to Object.
     *
     * @param context context
     * @param key the key, through this to get the value.
     * @return the Object
     * @throws IOException if IO exception
     * @throws ClassNotFoundException if class not found
     */
    public static Object getObject(Context context, String key)
            throws IOException,ClassNotFoundException {
    	PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { context, key }, null, sPatchRedirect, true, 337, new Class[] {
    	    Context.class, String.class }, Object.class);
    	if (patchResult.isSupported) {
    	    return patchResult.result;
    	}
        // A missing key and an empty stored string both return null, without trying to
        // deserialize.
        String wordBase64 = getString(key, context);
        if (TextUtils.isEmpty(wordBase64)){
            return null;
        }
        //read object data
        byte[] base64 = Base64.decode(wordBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        // Stored text that is not valid serialized data makes this constructor or readObject
        // throw. A class absent at read time gives ClassNotFoundException to the caller.
        ObjectInputStream bis = new ObjectInputStream(bais);
        Object result = bis.readObject();
        bais.close();
        bis.close();
        return result;
    }

    /**
     * 删除默认的preference.
     *
     * @param key
     *            the key
     * @param c
     *            the context
     * @return boolean
     */
    public static boolean removeString(String key, Context c) {
    	PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { key, c }, null, sPatchRedirect, true, 338, new Class[] {
    	    String.class, Context.class }, Boolean.TYPE);
    	if (patchResult.isSupported) {
    	    return ((Boolean) patchResult.result).booleanValue();
    	}
        boolean result = true;
        SharedPreferences preference = c.getSharedPreferences("VeltezoApp", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor prefsPrivateEditor = preference.edit();
        // remove deletes the key whatever type it holds, not just strings.
        prefsPrivateEditor.remove(key);
        prefsPrivateEditor.apply();
        return result;
    }

}
