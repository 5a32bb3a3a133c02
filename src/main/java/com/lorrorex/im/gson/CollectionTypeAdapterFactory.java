/*
 * Gson factory that takes over deserialization and serialization of Collection types and returns
 * null for everything else, so Gson falls through to its other factories. Its adapter builds each
 * collection with Gson's ConstructorConstructor and reads a JSON array element by element through
 * an ElementTypeAdapter wrapper. A JSON value that is not an array is consumed and yields an empty
 * collection instead of an error. Writing emits JSON null or an array.
 */
package com.lorrorex.im.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Collection;
import java.util.Currency;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

public class CollectionTypeAdapterFactory implements TypeAdapterFactory {
    private final ConstructorConstructor constructorConstructor;

    public CollectionTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Type type = typeToken.getType();
        Class<? super T> rawType = typeToken.getRawType();

        // The list is rebuilt on every create call. contains compares classes with equals, so only
        // the exact listed classes are matched, not their subclasses.
        List<Class> list = new ArrayList<>();
        list.add(String.class);
        list.add(Integer.class);
        list.add(Boolean.class);
        list.add(Byte.class);
        list.add(Short.class);
        list.add(Long.class);
        list.add(Double.class);
        list.add(Float.class);
        list.add(Number.class);
        list.add(AtomicInteger.class);
        list.add(AtomicBoolean.class);
        list.add(AtomicLong.class);
        list.add(AtomicLongArray.class);
        list.add(AtomicIntegerArray.class);
        list.add(Character.class);
        list.add(StringBuilder.class);
        list.add(StringBuffer.class);
        list.add(BigDecimal.class);
        list.add(BigInteger.class);
        list.add(URL.class);
        list.add(URI.class);
        list.add(UUID.class);
        list.add(Currency.class);
        list.add(Locale.class);
        list.add(InetAddress.class);
        list.add(BitSet.class);
        list.add(Date.class);
        list.add(GregorianCalendar.class);
        list.add(Calendar.class);
        list.add(Time.class);
        list.add(java.sql.Date.class);
        list.add(Timestamp.class);
        list.add(Class.class);

        // Returning null lets Gson's other adapters handle these types.
        if (list.contains(rawType)) {
            return null;
        }


        // Generic array types and array classes are left to other factories, so an array field
        // never reaches this adapter.
        if (!(type instanceof GenericArrayType) && (!(type instanceof Class<?>) || !((Class<?>) type).isArray())) {
            if (!Collection.class.isAssignableFrom(rawType)) {
                return null;
            } else {
                // The element type is resolved from the collection's type arguments; for example,
                // List<String> gives String, and Gson supplies the matching element adapter.
                Type elementType = $Gson$Types.getCollectionElementType(type, rawType);
                TypeAdapter<?> elementTypeAdapter = gson.getAdapter(TypeToken.get(elementType));
                // This picks a constructor for the declared collection type, so the result has the
                // declared concrete type and not a fixed one.
                ObjectConstructor<T> constructor = this.constructorConstructor.get(typeToken);
                CollectionTypeAdapterFactory.CollectionTypeAdapter<?> result = new CollectionTypeAdapterFactory.CollectionTypeAdapter(gson, elementType, elementTypeAdapter, constructor);
                return (TypeAdapter<T>) result;
            }
        } else {
            return null;
        }
    }

    private static final class CollectionTypeAdapter<E> extends TypeAdapter<Collection<E>> {
        private final TypeAdapter<E> elementAdapter;
        private final ObjectConstructor<? extends Collection<E>> constructor;

        public CollectionTypeAdapter(Gson context, Type elementType, TypeAdapter<E> elementAdapter, ObjectConstructor<? extends Collection<E>> constructor) {
            // Reads and writes go through this wrapper, which is built with the Gson instance and
            // the element type, not through the raw element adapter.
            this.elementAdapter = new ElementTypeAdapter<>(context, elementAdapter, elementType);
            this.constructor = constructor;
        }

        @Override
        public Collection<E> read(JsonReader in) throws IOException {
            return readCollection(in);
        }

        /**
         * Each non-array token is consumed before returning, so the reader stays positioned after
         * the value and parsing of the enclosing JSON can continue. The result is never null: JSON
         * null, an object, a number, a string, a name or a boolean each yields a fresh empty
         * collection.
         */
        public Collection<E> readCollection(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return this.constructor.construct();
            }

            // The whole object, including nested content, is skipped rather than only its opening
            // brace.
            if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                JsonUtils.skipValue(reader);
                return this.constructor.construct();
            }

            if (reader.peek() == JsonToken.NUMBER) {
                reader.nextDouble();
                return this.constructor.construct();
            }

            if (reader.peek() == JsonToken.STRING) {
                reader.nextString();
                return this.constructor.construct();
            }

            // Only the name is consumed here, not the value that follows it.
            if (reader.peek() == JsonToken.NAME) {
                reader.nextName();
                return this.constructor.construct();
            }

            if (reader.peek() == JsonToken.BOOLEAN) {
                reader.nextBoolean();
                return this.constructor.construct();
            }

            // Any other token reaches beginArray, which throws IllegalStateException unless the
            // next token is the start of an array.
            Collection<E> collection = this.constructor.construct();
            reader.beginArray();

            // Each element is added in document order, so [1,2] gives a collection of two items,
            // and whatever the wrapper returns for a JSON null element is added as well.
            while (reader.hasNext()) {
                E instance = this.elementAdapter.read(reader);
                collection.add(instance);
            }

            reader.endArray();
            return collection;
        }

        @Override
        public void write(JsonWriter out, Collection<E> collection) throws IOException {
            writeCollection(out, collection);
        }

        public void writeCollection(JsonWriter writer, Collection<E> collection) throws IOException {
            // A null collection is written as JSON null, but reading JSON null gives an empty
            // collection, so the value does not round-trip.
            if (collection == null) {
                writer.nullValue();
            } else {
                writer.beginArray();
                Iterator iterator = collection.iterator();

                while (iterator.hasNext()) {
                    E element = (E) iterator.next();
                    this.elementAdapter.write(writer, element);
                }

                writer.endArray();
            }
        }
    }
}
