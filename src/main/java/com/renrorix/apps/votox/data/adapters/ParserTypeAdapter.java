package com.renrorix.apps.votox.data.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.a.a.g;

/**
 * Stores g as a JSON string: toString() when writing, g.a when reading it back.
 */
public final class ParserTypeAdapter extends TypeAdapter<g> {

    @Override
    public void write(JsonWriter out, g value) throws IOException {
        out.value(value.toString());
    }

    @Override
    public g read(JsonReader in) throws IOException {
        return g.a(in.nextString());
    }
}
