/*
 * ReflectiveTypeAdapterFactory wraps every field's adapter in this class. It passes in the Gson
 * instance, the adapter for the resolved field type, and that type.
 */
package com.lorrorex.im.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Wraps the adapter of a declared element or field type. Reading always uses it; writing uses the
 * value's own class when the declared type says nothing (Object or a type variable), so the
 * value's fields are written, not an empty object.
 */
class ElementTypeAdapter<E> extends TypeAdapter<E> {
    /**
     * Used by write to look up an adapter for the value's runtime class when the declared type is
     * too vague.
     */
    private final Gson context;
    private final TypeAdapter<E> delegate;
    private final Type type;

    ElementTypeAdapter(Gson context, TypeAdapter<E> delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public E read(JsonReader in) throws IOException {
        return delegate.read(in);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(JsonWriter out, E value) throws IOException {
        TypeAdapter<E> adapter = delegate;
        // E.g. a field declared as Object that holds an LXGift is written through the LXGift
        // adapter, with its fields. A null value, or a concrete declared type, keeps delegate.
        if (value != null && (type == Object.class || type instanceof TypeVariable)) {
            adapter = (TypeAdapter<E>) context.getAdapter(value.getClass());
        }
        adapter.write(out, value);
    }
}
