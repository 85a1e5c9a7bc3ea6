/*
 * Carries page and event tracking calls between processes over Android Binder. Callers get an
 * implementation from Stub.asInterface, which returns the local object when the binder lives in
 * the same process and otherwise wraps the binder in Stub.Proxy. Each Proxy method writes an
 * interface token and its arguments into a Parcel, sends them under a fixed transaction code and
 * rethrows any exception the remote side reported. On the receiving side, Stub.onTransact checks
 * the token, reads the arguments back in the same order and calls the matching abstract method,
 * which a concrete subclass supplies. asInterface, onTransact and every Proxy call first offer the
 * call to the Robust PatchProxy and run their own body only when it is not claimed.
 */
package com.veltezo.tatracker;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Implementations receive these calls in the process that hosts the Stub. Through a Proxy, each
 * call blocks until the remote onTransact returns, and it may throw RemoteException if the binder
 * fails.
 */
public interface ITaTrackerProcessorPassData extends IInterface {

    /**
     * Transaction 1. The arguments go on the wire in this declared order, and isKilled travels as
     * a plain int that is passed through unchanged.
     */
    void onFragmentCreate(String pageHashCode, String activityName, String fragmentName, String screenTag, int isKilled, long happenTime) throws RemoteException;


    void onScreenOnResume(String pageHashCode, String activityName, String fragmentName, String screenTag, long happenTime) throws RemoteException;

    /**
     * changeFu crosses the process boundary as an int, 1 for true and 0 for false.
     */
    void replaceCurrentScreen(String pageHashCode, String activityName, String fragmentName, String screenTag, boolean changeFu, long happenTime) throws RemoteException;

    void sendTaPageInfo(String fromPage, String visitPage) throws RemoteException;

    void sendTaEventInfo(String fromPage, String visitPage, String eventInfo) throws RemoteException;

    void sendTaEvent(int eventId, String extra, long happenTime) throws RemoteException;

    /**
     * joinedParams is sent as a single String, and neither side here splits it.
     */
    void sendNewTaEvent(int eventId, String joinedParams, long happenTime, boolean needSaveJump) throws RemoteException;

    /**
     * Subclass this to serve the interface. The constructor registers the instance, and the Binder
     * runtime routes incoming transactions to onTransact, which calls the abstract methods.
     */
    abstract class Stub extends Binder implements ITaTrackerProcessorPassData {
        /**
         * Hook passed to the PatchProxy calls in the Stub. When the proxy reports isSupported, its
         * result replaces the method's own work.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Codes start at 1, which is IBinder.FIRST_CALL_TRANSACTION, and follow declaration order.
         * onTransact switches on the same literal values, so changing a code here also means
         * changing it in the switch and in the Proxy.
         */
        static final int TRANSACTION_onScreenOnResume = 2;
        static final int TRANSACTION_onFragmentCreate = 1;
        static final int TRANSACTION_replaceCurrentScreen = 3;
        static final int TRANSACTION_sendTaPageInfo = 4;
        static final int TRANSACTION_sendTaEventInfo = 5;
        static final int TRANSACTION_sendTaEvent = 6;
        static final int TRANSACTION_sendNewTaEvent = 7;
        /**
         * Names the interface for attachInterface, queryLocalInterface and the interface token.
         * The string literals in Proxy must stay identical to it, or enforceInterface rejects the
         * call.
         */
        private static final String DESCRIPTOR = "com.veltezo.tatracker.ITaTrackerProcessorPassData";

        public Stub() {
            // Registers this object so that queryLocalInterface(DESCRIPTOR) in the same process
            // returns it directly, which lets asInterface skip the Parcel round trip.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Example: a binder from a service in this process yields the Stub itself. A binder from
         * another process gets null from queryLocalInterface and is wrapped in a new Proxy. A null
         * binder yields null.
         */
        public static ITaTrackerProcessorPassData asInterface(IBinder obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 1741, new Class[]{IBinder.class}, ITaTrackerProcessorPassData.class);
            if (result.isSupported) {
                return (ITaTrackerProcessorPassData) result.result;
            } else if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // A local interface registered under this descriptor but of another type fails the
                // instanceof test and falls through to a Proxy.
                return (iin != null && iin instanceof ITaTrackerProcessorPassData) ? (ITaTrackerProcessorPassData) iin : new Stub.Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs on a Binder thread when a Proxy calls transact. It returns true for each code it
         * handles.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{code, data, reply, flags}, this, changeQuickRedirect, false, 1742, new Class[]{Integer.TYPE, Parcel.class, Parcel.class, Integer.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            } else {
                switch(code) {
                    case 1:
                        // Throws SecurityException if the token written by writeInterfaceToken
                        // does not name this interface, so no arguments are read from a foreign
                        // parcel.
                        data.enforceInterface(DESCRIPTOR);
                        // Reads must match the Proxy's writes one for one: four Strings, then the
                        // int, then the long. Java evaluates arguments left to right, which keeps
                        // this order.
                        this.onFragmentCreate(data.readString(), data.readString(), data.readString(), data.readString(), data.readInt(), data.readLong());
                        // Marks success in the reply so the caller's readException returns without
                        // throwing. It is written only after the method has returned normally.
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface(DESCRIPTOR);
                        this.onScreenOnResume(data.readString(), data.readString(), data.readString(), data.readString(), data.readLong());
                        reply.writeNoException();
                        return true;
                    case 3:
                        data.enforceInterface(DESCRIPTOR);
                        // Any nonzero int reads as true, so the Proxy's 1 gives true and its 0
                        // gives false.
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
                        // The order here is int, String, long, unlike the String-first
                        // transactions, and it matches sendTaEvent in the Proxy.
                        this.sendTaEvent(data.readInt(), data.readString(), data.readLong());
                        reply.writeNoException();
                        return true;
                    case 7:
                        data.enforceInterface(DESCRIPTOR);
                        // The trailing int is the boolean needSaveJump, read last because the Proxy
                        // writes it after the long.
                        this.sendNewTaEvent(data.readInt(), data.readString(), data.readLong(), 0 != data.readInt());
                        reply.writeNoException();
                        return true;
                    // Answers the standard descriptor query that a caller sends to learn which
                    // interface this binder serves.
                    case IBinder.INTERFACE_TRANSACTION:
                        reply.writeString(DESCRIPTOR);
                        return true;
                    default:
                        // Unlisted codes go to the base Binder handling, which returns false for
                        // codes it does not recognise.
                        return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements ITaTrackerProcessorPassData {
            /**
             * Separate static hook from the Stub's, consulted by each Proxy method.
             */
            public static ChangeQuickRedirect changeQuickRedirect;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Returns the wrapped remote binder rather than this, so a caller who passes it on
             * hands over the real channel.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Must stay exactly equal to DESCRIPTOR.
             */
            public String getInterfaceDescriptor() {
                return "com.veltezo.tatracker.ITaTrackerProcessorPassData";
            }

            public void onFragmentCreate(String pageHashCode, String activityName, String fragmentName, String screenTag, int isKilled, long happenTime)
                throws RemoteException {
                // A patch that claims the call replaces the whole transaction. Otherwise two
                // pooled Parcels carry the request and the reply.
                if (!PatchProxy.proxy(new Object[]{pageHashCode, activityName, fragmentName, screenTag, isKilled, happenTime}, this, changeQuickRedirect, false, 1743, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();

                    try {
                        // The token goes first because the stub's enforceInterface reads it before
                        // any argument.
                        _data.writeInterfaceToken("com.veltezo.tatracker.ITaTrackerProcessorPassData");
                        _data.writeString(pageHashCode);
                        _data.writeString(activityName);
                        _data.writeString(fragmentName);
                        _data.writeString(screenTag);
                        _data.writeInt(isKilled);
                        _data.writeLong(happenTime);
                        // Flags 0 make this a blocking two-way call, so the reply parcel is filled
                        // before transact returns.
                        this.mRemote.transact(1, _data, _reply, 0);
                        // Rethrows an exception the remote side wrote into the reply. After the
                        // stub's writeNoException, it returns silently.
                        _reply.readException();
                    } finally {
                        // Both parcels go back to the pool even when transact or readException
                        // throws, and they must not be touched after this.
                        _reply.recycle();
                        _data.recycle();
                    }
                }

            }


            public void onScreenOnResume(String pageHashCode, String activityName, String fragmentName, String screenTag, long happenTime)
                throws RemoteException {
                if (!PatchProxy.proxy(new Object[]{pageHashCode, activityName, fragmentName, screenTag, happenTime}, this, changeQuickRedirect, false, 1744, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();

                    try {
                        _data.writeInterfaceToken("com.veltezo.tatracker.ITaTrackerProcessorPassData");
                        _data.writeString(pageHashCode);
                        _data.writeString(activityName);
                        _data.writeString(fragmentName);
                        _data.writeString(screenTag);
                        _data.writeLong(happenTime);
                        // Code 2 must match the stub case that reads four Strings and a long.
                        // Writing another type here would misalign every later read.
                        this.mRemote.transact(2, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                }

            }

            /**
             * Only position matters on the wire: the values must be written in the order the
             * interface declares them, which is the order case 3 reads them back.
             */
            public void replaceCurrentScreen(String pageHashCode, String activityName, String fragmentName, String screenTag, boolean changeFu, long happenTime)
                throws RemoteException {
                if (!PatchProxy.proxy(new Object[]{pageHashCode, activityName, fragmentName, screenTag, Byte.valueOf(changeFu ? (byte) 1 : (byte) 0), happenTime}, this, changeQuickRedirect, false, 1745, new Class[]{String.class, String.class, String.class, String.class, Boolean.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();

                    try {
                        _data.writeInterfaceToken("com.veltezo.tatracker.ITaTrackerProcessorPassData");
                        _data.writeString(pageHashCode);
                        _data.writeString(activityName);
                        _data.writeString(fragmentName);
                        _data.writeString(screenTag);
                        // Example: changeFu true is written as 1, and case 3 turns 0 != 1 back
                        // into true.
                        _data.writeInt(changeFu ? 1 : 0);
                        _data.writeLong(happenTime);
                        this.mRemote.transact(3, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                }

            }

            public void sendTaPageInfo(String fromPage, String visitPage)
                throws RemoteException {
                if (!PatchProxy.proxy(new Object[]{fromPage, visitPage}, this, changeQuickRedirect, false, 1746, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();

                    try {
                        _data.writeInterfaceToken("com.veltezo.tatracker.ITaTrackerProcessorPassData");
                        _data.writeString(fromPage);
                        _data.writeString(visitPage);
                        // Either String may be null, because writeString accepts null and
                        // readString on the stub side returns it.
                        this.mRemote.transact(4, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                }

            }


            /**
             * The three values arrive at the remote side in the same positions: from page, visit
             * page, event info.
             */
            public void sendTaEventInfo(String fromPage, String visitPage, String eventInfo)
                throws RemoteException {
                if (!PatchProxy.proxy(new Object[]{fromPage, visitPage, eventInfo}, this, changeQuickRedirect, false, 1747, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();

                    try {
                        _data.writeInterfaceToken("com.veltezo.tatracker.ITaTrackerProcessorPassData");
                        _data.writeString(fromPage);
                        _data.writeString(visitPage);
                        _data.writeString(eventInfo);
                        // Code 5 reads the three Strings back in this order.
                        this.mRemote.transact(5, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                }

            }

            /**
             * eventId is the TaEventType index; the remote side maps it back to the enum.
             */
            public void sendTaEvent(int eventId, String extra, long happenTime)
                throws RemoteException {
                if (!PatchProxy.proxy(new Object[]{eventId, extra, happenTime}, this, changeQuickRedirect, false, 1748, new Class[]{Integer.TYPE, String.class, Long.TYPE}, Void.TYPE).isSupported) {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();

                    try {
                        _data.writeInterfaceToken("com.veltezo.tatracker.ITaTrackerProcessorPassData");
                        // The int comes before the String here, the reverse of the page
                        // transactions, matching case 6.
                        _data.writeInt(eventId);
                        _data.writeString(extra);
                        _data.writeLong(happenTime);
                        this.mRemote.transact(6, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                }

            }

            public void sendNewTaEvent(int eventId, String joinedParams, long happenTime, boolean needSaveJump)
                throws RemoteException {
                if (!PatchProxy.proxy(new Object[]{eventId, joinedParams, happenTime, Byte.valueOf(needSaveJump ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1749, new Class[]{Integer.TYPE, String.class, Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();

                    try {
                        _data.writeInterfaceToken("com.veltezo.tatracker.ITaTrackerProcessorPassData");
                        _data.writeInt(eventId);
                        _data.writeString(joinedParams);
                        _data.writeLong(happenTime);
                        // true becomes 1 and false becomes 0, and the stub maps any nonzero value
                        // back to true.
                        _data.writeInt(needSaveJump ? 1 : 0);
                        // Code 7 pairs with the stub case that reads int, String, long, int.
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
