/*
 * Holds the tolerant String and Number adapters and the skip helper that
 * ReflectiveTypeAdapterFactory shares. Each read first peeks at the token, so a value of the wrong
 * kind is consumed rather than left in the stream, and the reader stays positioned at the next
 * key. Writes pass values through unchanged. numberAdapter takes one of the NUMBER_ constants and
 * parses text through toNumber.
 */
package com.lorrorex.im.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Lenient adapters for the incoming Gson: a value of the wrong JSON kind is consumed and read as
 * the closest value (or null) instead of failing the whole message.
 */
public final class JsonUtils {

    /**
     * Number kinds for numberAdapter.
     */
    public static final int NUMBER_INT = 0;
    public static final int NUMBER_SHORT = 1;
    public static final int NUMBER_LONG = 2;
    public static final int NUMBER_DOUBLE = 3;
    public static final int NUMBER_FLOAT = 4;

    /**
     * Static helpers only; never instantiated.
     */
    private JsonUtils() {
    }

    /**
     * Consumes the next value, whatever its kind (a name, a scalar, or a whole object or array).
     */
    public static void skipValue(JsonReader reader) throws IOException {
        // Both adapters here, and the object adapter, use this to drop a value they cannot map, so
        // the reader always ends just past that value.
        reader.skipValue();
    }

    /**
     * Strings as they are; numbers and booleans as their text; an object or array as its JSON text.
     */
    public static TypeAdapter<String> stringAdapter() {
        return new TypeAdapter<String>() {
            @Override
            public String read(JsonReader in) throws IOException {
                JsonToken token = in.peek();
                switch (token) {
                    case NULL:
                        in.nextNull();
                        return null;
                    case BOOLEAN:
                        // E.g. true reads as "true".
                        return Boolean.toString(in.nextBoolean());
                    case STRING:
                    case NUMBER:
                        // nextString also accepts a number token and returns its text, so 12 reads
                        // as "12".
                        return in.nextString();
                    case BEGIN_OBJECT:
                    case BEGIN_ARRAY:
                        // The whole nested value is parsed into a tree and written back as compact
                        // JSON; e.g. {"a": 1} reads as {"a":1}.
                        JsonElement element = JsonParser.parseReader(in);
                        return element.toString();
                    default:
                        // Any other token is skipped and reads as null.
                        skipValue(in);
                        return null;
                }
            }

            @Override
            public void write(JsonWriter out, String value) throws IOException {
                // A null value is written as JSON null, and any other value as a JSON string, so
                // text read from an object is written back quoted.
                out.value(value);
            }
        };
    }

    /**
     * Numbers of the given kind (NUMBER_INT ... NUMBER_FLOAT), also from numeric strings. An empty
     * or non-numeric string, a boolean, an object or an array reads as null, so a primitive field
     * keeps its default.
     */
    public static TypeAdapter<Number> numberAdapter(final int numberType) {
        return new TypeAdapter<Number>() {
            @Override
            public Number read(JsonReader in) throws IOException {
                JsonToken token = in.peek();
                if (token == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                if (token != JsonToken.NUMBER && token != JsonToken.STRING) {
                    skipValue(in);
                    return null;
                }
                // nextString reads both token kinds as text, and trim lets " 42 " read as 42.
                String text = in.nextString().trim();
                if (text.isEmpty()) {
                    return null;
                }
                try {
                    return toNumber(text, numberType);
                } catch (NumberFormatException e) {
                    return null;
                }
            }

            @Override
            public void write(JsonWriter out, Number value) throws IOException {
                // The Number is written as given, and null as JSON null.
                out.value(value);
            }
        };
    }

    /**
     * Double and float parse the text directly, so "1.5" keeps its fraction. The integer kinds go
     * through BigDecimal, and any numberType outside the constants is treated as NUMBER_INT.
     */
    private static Number toNumber(String text, int numberType) {
        switch (numberType) {
            case NUMBER_DOUBLE:
                return Double.parseDouble(text);
            case NUMBER_FLOAT:
                return Float.parseFloat(text);
            default:
                break;
        }
        // "12", "12.0" and "1e2" all read as whole numbers; fractions are cut off.
        BigDecimal decimal = new BigDecimal(text);
        switch (numberType) {
            case NUMBER_SHORT:
                // The narrowing calls keep only the low-order bits; e.g. "70000" read as a short
                // gives 4464.
                return decimal.shortValue();
            case NUMBER_LONG:
                return decimal.longValue();
            default:
                // E.g. "2.9" gives 2 and "-2.9" gives -2, because the fraction is cut toward zero.
                return decimal.intValue();
        }
    }
}
