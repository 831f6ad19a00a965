/*
 * Gson TypeAdapter for java.sql.Date using a pattern given at construction. Reading parses to
 * java.util.Date and wraps its milliseconds in a java.sql.Date; writing formats with the same
 * pattern. Null maps to null in both directions.
 */
package com.velvetor.zookparts.server;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Gson adapter for java.sql.Date, read and written with the given pattern, e.g. "yyyy-MM-dd".
 */
public class SqlDateTypeAdapter extends TypeAdapter<Date> {
    /**
     * One instance is shared by every call and is not thread-safe, hence the synchronized read and
     * write.
     */
    private final DateFormat format;

    public SqlDateTypeAdapter(String pattern) {
        format = new SimpleDateFormat(pattern);
    }

    @Override
    public synchronized Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String json = in.nextString();
        try {
            // The constructor keeps the exact milliseconds. With pattern yyyy-MM-dd the result is
            // local midnight of the parsed day, because the pattern carries no time of day.
            return new Date(format.parse(json).getTime());
        } catch (ParseException e) {
            throw new JsonSyntaxException(json, e);
        }
    }

    @Override
    public synchronized void write(JsonWriter out, Date value) throws IOException {
        out.value(value == null ? null : format.format(value));
    }
}
