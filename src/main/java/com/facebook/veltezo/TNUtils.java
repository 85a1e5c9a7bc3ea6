/*
 * Forwards a Throwable to a crash-handler singleton looked up by class name at runtime, so this
 * code builds and runs without that class present. The singleton comes from a static no-argument
 * accessor, then its logging method is called reflectively through getMethod and invoke. Lookup
 * failures are swallowed. An exception thrown inside the logging method is rethrown only when its
 * message starts with the RN tag.
 */
package com.facebook.veltezo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TNUtils {

    private static final String CRASH_LOG_RN_TAG = "Debug-RN-log:";
    private static final String CRASH_LOG_CLASS_NAME = "com.veltezo.app.VeltezoCrashHandler";
    private static final String CRASH_LOG_INSTANCE = "getInstance";
    private static final String CRASH_LOG_SEND_METHOD = "sendRnExceptionLog";

    public static void sendExceptionLog(Throwable e) {
        Object crash = null;

        try {
            Class<?> crashClazz = Class.forName(CRASH_LOG_CLASS_NAME);
            Method instanceMethod = getMethod(crashClazz, CRASH_LOG_INSTANCE, new Class[0]);
            // A null target works here because the accessor is static; a missing class or method
            // lands in the catch and leaves crash null, so the log is dropped.
            crash = instanceMethod.invoke(null);
        } catch (Exception ex) {
        }

        if (null != crash) {
            invoke(crash, CRASH_LOG_SEND_METHOD, new Class[]{Throwable.class}, new Object[]{e});
        }
    }

    //---------------------------------利用反射获取方法---------------------------------//

    private static Method getMethod(Class<?> cls, String methodName, Class<?>[] parameterTypes) throws Exception {
        Method m = null;
        try {
            // getDeclaredMethod covers any member declared on this class; getMethod then covers
            // public inherited ones, and the superclass recursion covers non-public inherited
            // ones, yielding null once the hierarchy runs out.
            m = cls.getDeclaredMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            try {
                m = cls.getMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException ex) {
                if (cls.getSuperclass() != null) {
                    m = getMethod(cls.getSuperclass(), methodName, parameterTypes);
                }
            }
        }
        return m;
    }

    //---------------------------------利用反射调用方法---------------------------------//

    private static Object invoke(Object obj, String methodName, Class<?>[] parameterTypes, Object[] parameterValues) {
        Object ret = null;
        Method method = null;
        try {
            method = getMethod(obj.getClass(), methodName, parameterTypes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (method != null) {
            try {
                // Needed because the method found may be private or belong to a non-public class.
                method.setAccessible(true);
                ret = method.invoke(obj, parameterValues);
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException ex) {
                // Only a target exception whose message starts with the RN tag escapes, rewrapped
                // as a RuntimeException carrying just that message; every other failure is dropped
                // and null is returned.
                if (ex != null
                        && ex.getTargetException() != null
                        && ex.getTargetException().getMessage() != null
                        && ex.getTargetException().getMessage().startsWith(CRASH_LOG_RN_TAG)) {
                    throw new RuntimeException(ex.getTargetException().getMessage());
                }
            }
        }

        return ret;
    }

}
