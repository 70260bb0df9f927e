/*
 * Sends raw binder transactions to system services by name through reflection on
 * android.os.ServiceManager. getInterfaceDescriptor asks a service for its interface name with
 * INTERFACE_TRANSACTION. transactByField uses that name to load the matching "$Stub" class, reads
 * a static transaction code from the field the caller names, and transacts with the caller's
 * parcels. Failures are passed to ErrorReporter and turned into null, and getInstance hands out
 * one shared instance while storing the context statically.
 */
package com.velbeno.kuaishou.addfp.android.binder;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;

import java.lang.reflect.Field;

public final class BinderTransactor
{
    /**
     * Replaced on every getInstance call.
     */
    static Context appContext;
    private String[] cachedServiceNames = null;
    private String[] cachedInterfaceNames = null;
    /**
     * Resolved once per instance; if the class cannot be loaded it stays null and each later
     * getService call throws and is reported.
     */
    private final Class serviceManagerClass = getServiceManagerClass();
    public ServiceHelper serviceHelper;
    private PropertyHelper propertyHelper;

    private BinderTransactor()
    {
        this.serviceHelper = new ServiceHelper(this);
        this.propertyHelper = new PropertyHelper(this);
    }

    /**
     * Package-level entry to the private constructor; the byte is ignored.
     */
    BinderTransactor(final byte unused)
    {
        this();
    }

    /**
     * Returns null when no descriptor can be read, the field name is null, the service is missing
     * or the code lookup fails. If the transaction itself throws, reply is still returned. The
     * caller owns both parcels, which are not recycled here.
     */
    final Parcel transactByField(final String serviceName, final String fieldName, final Parcel data, final Parcel reply) {
        final String interfaceDescriptor = this.getInterfaceDescriptor(serviceName);
        if (interfaceDescriptor == null || fieldName == null) {
            return null;
        }
        Object binder = null;
        int transactionCode;
        try {
            binder = this.serviceManagerClass.getDeclaredMethod("getService", String.class).invoke(null, serviceName);
            // For a descriptor "a.b.IFoo" this loads "a.b.IFoo$Stub" and reads the named static
            // int field as the transaction code.
            final Field declaredField = Class.forName(interfaceDescriptor + "$Stub").getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            transactionCode = declaredField.getInt(null);
        }
        catch (Throwable t) {
            ErrorReporter.report(t);
            // -1 marks a failed lookup so the next check rejects it.
            transactionCode = -1;
        }
        // getService returns null for an unknown service name.
        if (binder == null || transactionCode < 0) {
            return null;
        }
        // Flag 0 makes a two-way call that waits for the reply.
        try {
            ((IBinder)binder).transact(transactionCode, data, reply, 0);
        }
        catch (Throwable t) {
            ErrorReporter.report(t);
        }
        return reply;
    }

    /**
     * Stores the context before returning the shared instance.
     */
    public static BinderTransactor getInstance(final Context appContext) {
        BinderTransactor.appContext = appContext;
        return SingletonHolder.instance;
    }

    /**
     * An empty data parcel suffices for INTERFACE_TRANSACTION, and the reply's first string is the
     * descriptor. Both parcels are recycled in finally on every path, and null comes back on any
     * failure.
     */
    private String getInterfaceDescriptor(final String serviceName) {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        String descriptor = null;
        try {
            ((IBinder)this.serviceManagerClass.getDeclaredMethod("getService", String.class).invoke(null, serviceName)).transact(IBinder.INTERFACE_TRANSACTION, data, reply, 0);
            descriptor = reply.readString();
        }
        catch (Throwable t) {
            ErrorReporter.report(t);
        }
        finally {
            data.recycle();
            reply.recycle();
        }
        return descriptor;
    }

    /**
     * Returns null if the class cannot be found, after reporting the exception.
     */
    private static Class getServiceManagerClass() {
        Class managerClass;
        try {
            managerClass = Class.forName("android.os.ServiceManager");
        }
        catch (ClassNotFoundException ex) {
            ErrorReporter.report(ex);
            managerClass = null;
        }
        return managerClass;
    }
}
