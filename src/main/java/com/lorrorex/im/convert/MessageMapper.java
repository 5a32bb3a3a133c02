/*
 * Converts between the SDK's Message type and the app's LXMessage types in both directions.
 * Incoming messages go through a converter backed by a customised Gson, and outgoing ones through
 * a converter with a default Gson. buildGson adds per-type adapters for strings and numbers, plus
 * custom reflective and collection factories built from the builder's own instance creators, which
 * it reads by reflection. Both converters are created once in the constructor and reused for every
 * call.
 */
package com.lorrorex.im.convert;

import android.support.annotation.Nullable;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.ReflectionAccessFilter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.TypeAdapters;
import com.lorrorex.im.gson.CollectionTypeAdapterFactory;
import com.lorrorex.im.gson.JsonUtils;
import com.lorrorex.im.gson.ReflectiveTypeAdapterFactory;
import com.lorrorex.im.msg.LXMessage;

import io.rong.imlib.model.Message;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MessageMapper {

    private final OutgoingConverter toRongMapper;
    private IncomingConverter toLxMapper;

    public MessageMapper() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        final Gson gson = buildGson(gsonBuilder);
        // Only the incoming direction uses the customised Gson; the outgoing converter below gets
        // a plain instance.
        toLxMapper = new IncomingConverter(gson);
        toRongMapper = new OutgoingConverter(new Gson());
    }

    @Nullable
    LXMessage<?> toLx(Message message) {
        return toLxMapper.convert(message);
    }

    /**
     * A null list gives null, and an empty list gives an empty list. Otherwise the results keep
     * the input order, with one entry per input message.
     */
    List<LXMessage<?>> toLxList(@Nullable List<Message> list) {
        if (list != null) {
            List<LXMessage<?>> lxMessageList = new ArrayList<>();
            for (Message item : list) {
                lxMessageList.add(this.toLxMapper.convert(item));
            }
            return lxMessageList;
        }
        return null;
    }

    @Nullable
    Message toRong(LXMessage<?> lxMessage) {
        return toRongMapper.convert(lxMessage);
    }

    private Gson buildGson(GsonBuilder gsonBuilder) {
        GsonBuilder builder = gsonBuilder;
        // The adapters for String and for each numeric type, primitive and boxed alike, come from
        // JsonUtils; the numeric argument passed differs for each type.
        builder.registerTypeAdapterFactory(TypeAdapters.newFactory(String.class, JsonUtils.stringAdapter()));
        builder.registerTypeAdapterFactory(TypeAdapters.newFactory(int.class, Integer.class, JsonUtils.numberAdapter(0)));
        builder.registerTypeAdapterFactory(TypeAdapters.newFactory(short.class, Short.class, JsonUtils.numberAdapter(1)));
        builder.registerTypeAdapterFactory(TypeAdapters.newFactory(long.class, Long.class, JsonUtils.numberAdapter(2)));
        builder.registerTypeAdapterFactory(TypeAdapters.newFactory(double.class, Double.class, JsonUtils.numberAdapter(3)));
        builder.registerTypeAdapterFactory(TypeAdapters.newFactory(float.class, Float.class, JsonUtils.numberAdapter(4)));

        try {
            Class<?> builderClass = builder.getClass();
            // Reads GsonBuilder's private instanceCreators map by reflection, so the custom
            // factories build objects with the same creators the builder holds. This depends on
            // that field name existing in the Gson on the classpath.
            Field f = builderClass.getDeclaredField("instanceCreators");
            f.setAccessible(true);
            Map<Type, InstanceCreator<?>> instanceCreators = (Map<Type, InstanceCreator<?>>) f.get(builder);
            // update gson
            ConstructorConstructor constructorConstructor = new ConstructorConstructor(instanceCreators, true, Collections.<ReflectionAccessFilter>emptyList());

            // These are registered on the builder so Gson consults them ahead of its built-in
            // reflective and collection handling.
            builder.registerTypeAdapterFactory(new ReflectiveTypeAdapterFactory(constructorConstructor, FieldNamingPolicy.IDENTITY, Excluder.DEFAULT));
            builder.registerTypeAdapterFactory(new CollectionTypeAdapterFactory(constructorConstructor));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder.create();
    }
}
