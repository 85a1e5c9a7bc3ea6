/*
 * Converts between Wire protobuf messages and Retrofit bodies. Request objects are encoded to
 * bytes labelled application/x-protobuf, and response bodies are decoded with the ProtoAdapter of
 * the declared class.
 */
package com.veltezo.app.common.net.client;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class ProtoConverter implements retrofit.converter.Converter {

    /**
     * Content type given to every request body this converter encodes.
     */
    private static final String MIME_TYPE = "application/x-protobuf";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object fromBody(TypedInput body, Type type) throws retrofit.converter.ConversionException {
        if (PatchProxy.isSupport(new Object[]{body,type}, this, changeQuickRedirect, false, 622, new Class[]{TypedInput.class,Type.class}, Object.class)){
            return PatchProxy.accessDispatch(new Object[]{body,type}, this, changeQuickRedirect, false, 622, new Class[]{TypedInput.class,Type.class}, Object.class);
        }
        try {
            // Only a plain Class that extends Message is decoded. Parameterized or non-Message
            // types return null rather than failing, and a read error becomes a
            // ConversionException.
            if (type instanceof Class) {
                if (Message.class.isAssignableFrom((Class)type)) {
                    return ProtoAdapter.get((Class) type).decode(body.in());
                }
            }
            return null;
        } catch (IOException e) {
            throw new retrofit.converter.ConversionException(e);
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, 623, new Class[]{Object.class}, TypedOutput.class)){
            return (TypedOutput) PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, 623, new Class[]{Object.class}, TypedOutput.class);
        }
        // Anything other than a Message, including null, throws IllegalArgumentException whose
        // text holds the class name or "null".
        if (object instanceof Message) {
            byte[] buffer = ((Message) object).encode();
            return new TypedByteArray(MIME_TYPE, buffer);
        }
        throw new IllegalArgumentException("Expected a protobuf message but was "
                + (object != null ? object.getClass().getName() : "null"));
    }

}
