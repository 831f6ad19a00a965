/*
 * Gson adapter that reads java.sql.Time from JSON strings in "HH:mm:ss" or "HH:mm" form and writes
 * it back as "HH:mm". JSON null maps to a null Time in both directions.
 */
package com.velvetor.zookparts.server;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeTypeAdapter extends TypeAdapter<Time> {
    /**
     * SimpleDateFormat instances are not thread-safe and are shared within this adapter, so every
     * method that uses them is synchronized.
     */
    private final DateFormat format = new SimpleDateFormat("HH:mm:ss");
    private final DateFormat format1 = new SimpleDateFormat("HH:mm");

    @Override
    public synchronized Time read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return deserializeToTime(in.nextString());
    }

    private synchronized Time deserializeToTime(String json) {
        try {
            // The full pattern is tried first. "08:30" fails it and is parsed by format1 instead,
            // giving 08:30 on the epoch day in the default time zone.
            Date date = format.parse(json);
            return new Time(date.getTime());
        } catch (ParseException e) {
            try {
                Date date = format1.parse(json);
                return new Time(date.getTime());
            } catch (ParseException e1) {
                // Text that matches neither pattern surfaces as a Gson JsonSyntaxException
                // carrying the original string.
                throw new JsonSyntaxException(json, e1);
            }
        }
    }

    @Override
    public synchronized void write(JsonWriter out, Time value) throws IOException {
        // Seconds are dropped on output, so a value read from "08:30:15" is written back as
        // "08:30".
        out.value(value == null ? null : format1.format(value));
    }
}
