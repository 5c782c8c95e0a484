package ua.gardarix.quizzen.model.sqlite;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Lists are stored in one TEXT column as a JSON array, e.g. ["home","flowers"].
 */
public class TypeConverters {

    private static final Gson gson = new Gson();

    @TypeConverter
    public static List<String> stringToList(String value) {
        return gson.fromJson(value, new TypeToken<List<String>>() {}.getType());
    }

    @TypeConverter
    public static String listToString(List<String> list) {
        return gson.toJson(list);
    }
}
