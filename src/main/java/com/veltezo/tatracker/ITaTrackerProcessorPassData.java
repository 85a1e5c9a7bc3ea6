package com.veltezo.tatracker;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public interface ITaTrackerProcessorPassData extends IInterface {

    void onFragmentCreate(String site, String page, String fragmentName, String screenUrl, int parentViewId, long hashCode) throws RemoteException;


    void onScreenOnResume(String site, String page, String screenTitle, String screenUrl, long hashCode) throws RemoteException;

    void replaceCurrentScreen(String site, String groupName, String childName, String screenUrl, boolean isFinishUpload, long hashCode) throws RemoteException;

    void sendTaPageInfo(String site, String localTaPageInfo) throws RemoteException;

    void sendTaEventInfo(String localEventId, String site, String localListTaEventPropertyInfo) throws RemoteException;

    void sendTaEvent(int eventType, String localListTaEventPropertyInfoItem, long hashCode) throws RemoteException;

    void sendNewTaEvent(int eventId, String localListTaEventPropertyInfoItem, long hashCode, boolean isInterfaceEvent) throws RemoteException;

    /**
     * Subclasses implement the seven methods. Incoming calls run on binder threads, not the main
     * thread.
     */
    abstract class Stub extends Binder implements ITaTrackerProcessorPassData {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * These codes are part of the wire contract with the Proxy, which hard-codes the same
         * literals. Renumbering one side alone dispatches calls to the wrong method.
         */
        static final int TRANSACTION_onScreenOnResume = 2;
        static final int TRANSACTION_onFragmentCreate = 1;
        static final int TRANSACTION_replaceCurrentScreen = 3;
        static final int TRANSACTION_sendTaPageInfo = 4;
        static final int TRANSACTION_sendTaEventInfo = 5;
        static final int TRANSACTION_sendTaEvent = 6;
        static final int TRANSACTION_sendNewTaEvent = 7;
        /**
         * This also serves as the interface token. It must stay identical to the literal written
         * in every Proxy method.
         */
        private static final String DESCRIPTOR = "com.veltezo.tatracker.ITaTrackerProcessorPassData";

        /**
         * Registering the descriptor lets queryLocalInterface find this object for same-process
         * callers.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * This returns null for a null binder. In the same process it returns the local Stub
         * directly, so calls skip parceling. Otherwise it wraps the binder in a Proxy that sends
         * every call through transact.
         */
        public static ITaTrackerProcessorPassData asInterface(IBinder obj) {
            // When the patch hook reports support, its result is returned as-is, and the null
            // check and lookup below are skipped.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 1741, new Class[]{IBinder.class}, ITaTrackerProcessorPassData.class);
            if (result.isSupported) {
                return (ITaTrackerProcessorPassData) result.result;
            } else if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (iin != null && iin instanceof ITaTrackerProcessorPassData) ? (ITaTrackerProcessorPassData) iin : new Stub.Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case must read fields in exactly the order and types the matching Proxy method
         * writes them. A mismatch does not fail loudly; it only shifts every later value.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{code, data, reply, flags}, this, changeQuickRedirect, false, 1742, new Class[]{Integer.TYPE, Parcel.class, Parcel.class, Integer.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            } else {
                switch(code) {
                    case 1:
                        // This throws a SecurityException when the caller's interface token
                        // differs from DESCRIPTOR, so a parcel meant for another interface never
                        // reaches the handlers.
                        data.enforceInterface(DESCRIPTOR);
                        this.onFragmentCreate(data.readString(), data.readString(), data.readString(), data.readString(), data.readInt(), data.readLong());
                        // The empty reply header still has to be written, because the Proxy always
                        // calls readException on it.
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface(DESCRIPTOR);
                        this.onScreenOnResume(data.readString(), data.readString(), data.readString(), data.readString(), data.readLong());
                        reply.writeNoException();
                        return true;
                    case 3:
                        data.enforceInterface(DESCRIPTOR);
                        // The boolean travels as an int, written as 1 or 0 by the Proxy. Any
                        // nonzero value reads back as true.
                        this.replaceCurrentScreen(data.readString(), data.readString(), data.readString(), data.readString(), 0 != data.readInt(), data.readLong());
                        reply.writeNoException();
                        return true;
                    case 4:
                        data.enforceInterface(DESCRIPTOR);
                        this.sendTaPageInfo(data.readString(), data.readString());
                        reply.writeNoException();
                        return true;
                    case 5:
                        data.enforceInterface(DESCRIPTOR);
                        this.sendTaEventInfo(data.readString(), data.readString(), data.readString());
                        reply.writeNoException();
                        return true;
                    case 6:
                        data.enforceInterface(DESCRIPTOR);
                        this.sendTaEvent(data.readInt(), data.readString(), data.readLong());
                        reply.writeNoException();
                        return true;
                    case 7:
                        data.enforceInterface(DESCRIPTOR);
                        // The trailing int is the boolean isInterfaceEvent, read last because the
                        // Proxy writes it after the long.
                        this.sendNewTaEvent(data.readInt(), data.readString(), data.readLong(), 0 != data.readInt());
                        reply.writeNoException();
                        return true;
                    // This answers descriptor queries from the framework and does not check the
                    // interface token.
                    case IBinder.INTERFACE_TRANSACTION:
                        reply.writeString(DESCRIPTOR);
                        return true;
                    // Unknown codes fall back to Binder's default handling, which returns false
                    // for codes it does not recognise.
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * The client-side half. Every method blocks until the remote Stub has finished running the
         * call.
         */
        private static class Proxy implements ITaTrackerProcessorPassData {
            public static ChangeQuickRedirect changeQuickRedirect;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * This returns the remote binder itself rather than the Proxy, so callers can link to
             * its death or pass it on.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.veltezo.tatracker.ITaTrackerProcessorPassData";
            }

            public void onFragmentCreate(String site, String page, String fragmentName, String screenUrl, int parentViewId, long hashCode)
                throws RemoteException {
                // A supported patch result replaces the whole call, so no parcel is built and no
                // transaction is sent.
                if (!PatchProxy.proxy(new Object[]{site, page, fragmentName, screenUrl, parentViewId, hashCode}, this, changeQuickRedirect, false, 1743, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();

                    try {
                        // The token must equal Stub.DESCRIPTOR character for character, or
                        // enforceInterface on the receiving side rejects the call.
                        _data.writeInterfaceToken("com.veltezo.tatracker.ITaTrackerProcessorPassData");
                        _data.writeString(site);
                        _data.writeString(page);
                        _data.writeString(fragmentName);
                        _data.writeString(screenUrl);
                        _data.writeInt(parentViewId);
                        _data.writeLong(hashCode);
                        // Code 1 must match TRANSACTION_onFragmentCreate and case 1 in onTransact.
                        // Flags 0 makes this a blocking two-way call that waits for the reply.
                        this.mRemote.transact(1, _data, _reply, 0);
                        // This rethrows on the caller's side any exception the remote handler
                        // wrote in place of writeNoException.
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                }

            }


            public void onScreenOnResume(String activityName, String localPageName, String screenTitle, String screenUrl, long hashCode)
                throws RemoteException {
                if (!PatchProxy.proxy(new Object[]{activityName, localPageName, screenTitle, screenUrl, hashCode}, this, changeQuickRedirect, false, 1744, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();

                    try {
                        _data.writeInterfaceToken("com.veltezo.tatracker.ITaTrackerProcessorPassData");
                        _data.writeString(activityName);
                        _data.writeString(localPageName);
                        _data.writeString(screenTitle);
                        _data.writeString(screenUrl);
                        _data.writeLong(hashCode);
                        this.mRemote.transact(2, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                }

            }

            /**
             * The parameter names differ from the interface declaration, but only position matters
             * on the wire: group, groupId and isInputGroup arrive as groupName, childName and
             * isFinishUpload.
             */
            public void replaceCurrentScreen(String site, String page, String group, String groupId, boolean isInputGroup, long hashCode)
                throws RemoteException {
                // The boolean is passed to the patch hook boxed as a Byte of 1 or 0, while its
                // declared type stays Boolean.TYPE.
                if (!PatchProxy.proxy(new Object[]{site, page, group, groupId, Byte.valueOf(isInputGroup ? (byte) 1 : (byte) 0), hashCode}, this, changeQuickRedirect, false, 1745, new Class[]{String.class, String.class, String.class, String.class, Boolean.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();

                    try {
                        _data.writeInterfaceToken("com.veltezo.tatracker.ITaTrackerProcessorPassData");
                        _data.writeString(site);
                        _data.writeString(page);
                        _data.writeString(group);
                        _data.writeString(groupId);
                        // The int encoding pairs with the "0 != data.readInt()" decode in case 3.
                        _data.writeInt(isInputGroup ? 1 : 0);
                        _data.writeLong(hashCode);
                        this.mRemote.transact(3, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                }

            }

            public void sendTaPageInfo(String localPage, String localTaPageInfo)
                throws RemoteException {
                if (!PatchProxy.proxy(new Object[]{localPage, localTaPageInfo}, this, changeQuickRedirect, false, 1746, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();

                    try {
                        _data.writeInterfaceToken("com.veltezo.tatracker.ITaTrackerProcessorPassData");
                        _data.writeString(localPage);
                        _data.writeString(localTaPageInfo);
                        this.mRemote.transact(4, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                }

            }


            /**
             * The second argument arrives at the remote side in the "site" position of
             * sendTaEventInfo.
             */
            public void sendTaEventInfo(String localEventId, String md5, String localListTaEventPropertyInfo)
                throws RemoteException {
                if (!PatchProxy.proxy(new Object[]{localEventId, md5, localListTaEventPropertyInfo}, this, changeQuickRedirect, false, 1747, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();

                    try {
                        _data.writeInterfaceToken("com.veltezo.tatracker.ITaTrackerProcessorPassData");
                        _data.writeString(localEventId);
                        _data.writeString(md5);
                        _data.writeString(localListTaEventPropertyInfo);
                        this.mRemote.transact(5, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                }

            }

            /**
             * eventId is delivered as the eventType parameter of the interface method.
             */
            public void sendTaEvent(int eventId, String eventName, long hashCode)
                throws RemoteException {
                if (!PatchProxy.proxy(new Object[]{eventId, eventName, hashCode}, this, changeQuickRedirect, false, 1748, new Class[]{Integer.TYPE, String.class, Long.TYPE}, Void.TYPE).isSupported) {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();

                    try {
                        _data.writeInterfaceToken("com.veltezo.tatracker.ITaTrackerProcessorPassData");
                        _data.writeInt(eventId);
                        _data.writeString(eventName);
                        _data.writeLong(hashCode);
                        this.mRemote.transact(6, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                }

            }

            public void sendNewTaEvent(int eventId, String eventName, long hashCode, boolean isInterfaceEvent)
                throws RemoteException {
                if (!PatchProxy.proxy(new Object[]{eventId, eventName, hashCode, Byte.valueOf(isInterfaceEvent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1749, new Class[]{Integer.TYPE, String.class, Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();

                    try {
                        _data.writeInterfaceToken("com.veltezo.tatracker.ITaTrackerProcessorPassData");
                        _data.writeInt(eventId);
                        _data.writeString(eventName);
                        _data.writeLong(hashCode);
                        // This is written after the long, matching the read order in case 7.
                        _data.writeInt(isInterfaceEvent ? 1 : 0);
                        this.mRemote.transact(7, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                }

            }
        }
    }
}
