/*
 * create filters raw types through isModelClass and the excluder. It then builds an Adapter from
 * the class's ObjectConstructor and a name-to-BoundField map that getBoundFields collects once.
 * Each BoundField pairs a reflected field with its ElementTypeAdapter and the excluder's read and
 * write flags. Adapter.read walks the JSON object key by key and sets the matching fields, while
 * Adapter.write walks the same map in insertion order. Field adapters come from the same Gson, so
 * nested model classes pass through this factory again.
 */
package com.lorrorex.im.gson;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A lenient object adapter for the app's own model classes. A JSON value that is not an object
 * reads as null instead of throwing, and the value is consumed so the enclosing object can go on.
 * Keys with no field are skipped. Registered as a user factory it comes before Gson's built-in
 * ones, so it declines everything those handle: primitives, arrays, enums, interfaces, abstract
 * classes and every class of the platform (java., javax., android., com.google.gson.).
 */
public class ReflectiveTypeAdapterFactory implements TypeAdapterFactory {
    private final ConstructorConstructor constructorConstructor;
    private final FieldNamingStrategy fieldNamingPolicy;
    private final Excluder excluder;

    public ReflectiveTypeAdapterFactory(ConstructorConstructor constructorConstructor,
                                        FieldNamingStrategy fieldNamingPolicy, Excluder excluder) {
        this.constructorConstructor = constructorConstructor;
        this.fieldNamingPolicy = fieldNamingPolicy;
        this.excluder = excluder;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class<? super T> rawType = typeToken.getRawType();
        // Returning null lets Gson try its next factory, so declined types fall back to the
        // built-in adapters.
        if (!isModelClass(rawType)) {
            return null;
        }
        // Excluded classes (anonymous or local ones) are left to Gson's excluder.
        if (excluder.excludeClass(rawType, false) || excluder.excludeClass(rawType, true)) {
            return null;
        }
        // The bound fields are resolved once, here, and shared by every read and write of this
        // type.
        ObjectConstructor<T> constructor = constructorConstructor.get(typeToken);
        return new Adapter<>(constructor, getBoundFields(gson, typeToken, rawType));
    }

    private static boolean isModelClass(Class<?> rawType) {
        // Each check matches a kind that this path cannot build or that already has a built-in
        // adapter. E.g. a List field's raw type is an interface, so it goes to Gson's collection
        // adapter.
        if (rawType.isPrimitive() || rawType.isArray() || rawType.isEnum() || rawType.isInterface()
                || Modifier.isAbstract(rawType.getModifiers()) || rawType == Object.class) {
            return false;
        }
        String name = rawType.getName();
        // A prefix match on the binary name: java.util.ArrayList or android.os.Bundle is declined,
        // while com.lorrorex.im.model.LXGift is handled.
        return !(name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("com.google.gson."));
    }

    /**
     * Fields of the class and its superclasses, by JSON name; a subclass field wins over a
     * superclass field of the same name. Type variables are resolved against the declared type,
     * so BasePayload&lt;LXIMQuoted&gt; reads "data" as LXIMQuoted.
     */
    private Map<String, BoundField> getBoundFields(Gson context, TypeToken<?> type, Class<?> raw) {
        Map<String, BoundField> result = new LinkedHashMap<>();
        while (raw != null && raw != Object.class) {
            for (Field field : raw.getDeclaredFields()) {
                // The excluder is asked once per direction. A field excluded only from writing is
                // still read, and the other way round.
                boolean serialize = !excluder.excludeField(field, true);
                boolean deserialize = !excluder.excludeField(field, false);
                if (!serialize && !deserialize) {
                    continue;
                }
                field.setAccessible(true);
                // resolve replaces type variables with the arguments of the declared type, so a
                // superclass field of type T gets the concrete argument the subclass supplies.
                Type fieldType = $Gson$Types.resolve(type.getType(), raw, field.getGenericType());
                TypeToken<?> fieldTypeToken = TypeToken.get(fieldType);
                // The ElementTypeAdapter wrapper lets fields declared as Object, or as an
                // unresolved T, be written by their runtime class.
                TypeAdapter<?> fieldAdapter = new ElementTypeAdapter<>(context, context.getAdapter(fieldTypeToken), fieldType);
                for (String name : getFieldNames(field)) {
                    // Subclass fields are visited before superclass fields, so this check is what
                    // keeps the subclass field when names collide. Later fields with a taken name
                    // are not bound.
                    if (!result.containsKey(name)) {
                        result.put(name, new BoundField(field, fieldAdapter, serialize, deserialize,
                                fieldTypeToken.getRawType().isPrimitive()));
                    }
                }
            }
            // Moves one level up. Resolving the generic superclass against the current type
            // carries the type arguments along, so a grandparent's T still resolves.
            type = TypeToken.get($Gson$Types.resolve(type.getType(), raw, raw.getGenericSuperclass()));
            raw = type.getRawType();
        }
        return result;
    }

    /**
     * The SerializedName value and its alternates, or the naming policy's name without one. The
     * first name is the one written.
     */
    private String[] getFieldNames(Field field) {
        SerializedName annotation = field.getAnnotation(SerializedName.class);
        if (annotation == null) {
            return new String[]{fieldNamingPolicy.translateName(field)};
        }
        String[] alternates = annotation.alternate();
        String[] names = new String[alternates.length + 1];
        // value must come first: getBoundFields inserts the names in array order into a
        // LinkedHashMap, and write emits the first entry it meets for each field.
        names[0] = annotation.value();
        System.arraycopy(alternates, 0, names, 1, alternates.length);
        return names;
    }

    /**
     * Binds one reflected field to one JSON name. A field with alternate names gets one BoundField
     * per name, all sharing the same field and adapter.
     */
    private static final class BoundField {
        final Field field;
        final TypeAdapter<Object> adapter;
        final boolean serialized;
        final boolean deserialized;
        /**
         * Needed because Field.set cannot unbox null into a primitive field.
         */
        final boolean primitive;

        @SuppressWarnings("unchecked")
        BoundField(Field field, TypeAdapter<?> adapter, boolean serialized, boolean deserialized, boolean primitive) {
            this.field = field;
            this.adapter = (TypeAdapter<Object>) adapter;
            this.serialized = serialized;
            this.deserialized = deserialized;
            this.primitive = primitive;
        }
    }

    private static final class Adapter<T> extends TypeAdapter<T> {
        private final ObjectConstructor<T> constructor;
        private final Map<String, BoundField> boundFields;

        Adapter(ObjectConstructor<T> constructor, Map<String, BoundField> boundFields) {
            this.constructor = constructor;
            this.boundFields = boundFields;
        }

        @Override
        public T read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token != JsonToken.BEGIN_OBJECT) {
                JsonUtils.skipValue(in);
                return null;
            }
            // An instance is made only for a real object. Its fields start at the constructor's
            // values, and keys that don't match leave them unchanged.
            T instance = constructor.construct();
            try {
                in.beginObject();
                while (in.hasNext()) {
                    // Every registered name is a key in the map, so an alternate name fills the
                    // same field. If two names of one field both appear, the later one wins.
                    BoundField boundField = boundFields.get(in.nextName());
                    // Fields excluded from reading are treated like unknown keys: their value is
                    // consumed but not stored.
                    if (boundField == null || !boundField.deserialized) {
                        JsonUtils.skipValue(in);
                        continue;
                    }
                    Object value = boundField.adapter.read(in);
                    // A null never overwrites a primitive field; it keeps its default.
                    if (value != null || !boundField.primitive) {
                        // E.g. {"gift_count": null} leaves LXGift.count at 0, while {"content":
                        // null} sets content to null.
                        boundField.field.set(instance, value);
                    }
                }
                in.endObject();
            } catch (IllegalStateException e) {
                // Reader state errors, such as a malformed object, surface as Gson's
                // JsonSyntaxException.
                throw new JsonSyntaxException(e);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            return instance;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            try {
                // A field listed under several names is written once, under its first name.
                Field last = null;
                for (Map.Entry<String, BoundField> entry : boundFields.entrySet()) {
                    BoundField boundField = entry.getValue();
                    // Comparing only with the previous entry is enough, because getBoundFields
                    // inserts a field's names next to one another.
                    if (!boundField.serialized || boundField.field == last) {
                        continue;
                    }
                    last = boundField.field;
                    out.name(entry.getKey());
                    boundField.adapter.write(out, boundField.field.get(value));
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            out.endObject();
        }
    }
}
