/*
 * Gson TypeAdapter that converts java.util.Date to and from one fixed text pattern, using a single
 * shared SimpleDateFormat. JSON null maps to a null Date and back; any other token is read as a
 * string and parsed.
 */
package com.velvetor.zookparts.server;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Gson adapter for java.util.Date, read and written as "yyyy-MM-dd HH:mm:ss".
 */
public class DateTypeAdapter extends TypeAdapter<Date> {
    /**
     * SimpleDateFormat is not thread-safe, which is why read and write are synchronized on this
     * adapter. Parsing uses the default locale and time zone.
     */
    private final DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public synchronized Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String json = in.nextString();
        try {
            return format.parse(json);
        } catch (ParseException e) {
            // An unparsable string becomes a JsonSyntaxException carrying the raw text, so Gson
            // reports it as malformed JSON rather than as an I/O failure.
            throw new JsonSyntaxException(json, e);
        }
    }

    @Override
    public synchronized void write(JsonWriter out, Date value) throws IOException {
        out.value(value == null ? null : format.format(value));
    }
}
