/*
 * Room type converters for AdditionalCosting lists: fromList writes a JSON array using the
 * SerializedName keys, and fromString reads it back through SoleInstance's shared Gson; a null
 * column value yields null.
 */
package com.dorrotia.parkinfrasupervisor.uitls;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class Converters {

    @TypeConverter
    public static List<AdditionalCosting> fromString(String value) {
        Type listType = new TypeToken<List<AdditionalCosting>>() {}.getType();
        return SoleInstance.getGsonInstance().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromList(List<AdditionalCosting> list){
        Gson gson = new Gson();
        return gson.toJson(list);
    }

}
