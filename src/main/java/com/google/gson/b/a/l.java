/*
 * Adapts between JSON streams and values of T: reading uses the deserializer when one is given,
 * and writing uses the serializer when one is given. When either is absent, that direction goes to
 * a delegate adapter obtained lazily from the provider and cached in g.
 */
package com.google.gson.b.a;

import com.google.gson.q;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.t;
import com.google.gson.u;

import java.io.IOException;

public final class l<T> extends t<T> {
    private t<T> g;
    private final a_2 f = new a_2();
    private final q<T> b;
    private final com.google.gson.j<T> c;
    final com.google.gson.f a;
    private final com.google.gson.c.a_2<T> d;
    private final u e;

    final class a_2 {
        private a_2() {
        }
    }

    public l(q<T> serializer, com.google.gson.j<T> deserializer, com.google.gson.f provider, com.google.gson.c.a_2<T> type) {
        this.b = serializer;
        this.c = deserializer;
        this.a = provider;
        this.d = type;
        this.e = null;
    }

    // Lazily resolves and caches the delegate adapter.
    private t<T> b() {
        t<T> adapter = this.g;
        if (adapter != null) {
            return adapter;
        }
        // The constructor always leaves e null, so the provider is asked with a null first
        // argument and the stored type.
        adapter = this.a.a(this.e, this.d);
        this.g = adapter;
        return adapter;
    }

    @Override
    public final T a(JsonReader jsonReader) throws IOException {
        // Without a deserializer, reading goes to the delegate. Otherwise the reader goes to
        // com.google.gson.b.j.a, and a com.google.gson.m result yields null.
        if (this.c == null) {
            return b().a(jsonReader);
        }
        return com.google.gson.b.j.a(jsonReader) instanceof com.google.gson.m ? null : this.c.a();
    }

    @Override
    public final void a(JsonWriter jsonWriter, T value) throws IOException {
        // Without a serializer, writing goes to the delegate. Otherwise a null value is written as
        // JSON null before the serializer is consulted.
        if (this.b == null) {
            b().a(jsonWriter, value);
        } else if (value == null) {
            jsonWriter.nullValue();
        } else {
            com.google.gson.b.j.a(this.b.a(), jsonWriter);
        }
    }
}
