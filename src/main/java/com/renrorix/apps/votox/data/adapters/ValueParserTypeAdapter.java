package com.renrorix.apps.votox.data.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.a.a.h;

/**
 * Stores h as a JSON string: toString() when writing, h.a when reading it back.
 */
public final class ValueParserTypeAdapter extends TypeAdapter<h> {

    @Override
    public void write(JsonWriter out, h value) throws IOException {
        out.value(value.toString());
    }

    @Override
    public h read(JsonReader in) throws IOException {
        return h.a(in.nextString());
    }
}
