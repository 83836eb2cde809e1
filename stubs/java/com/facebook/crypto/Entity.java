// Stand-in for Conceal's com.facebook.crypto.Entity: the name that binds encrypted data to its
// use; data encrypted under one entity does not decrypt under another.
package com.facebook.crypto;

import java.nio.charset.Charset;

public class Entity {

    private final String name;

    public Entity(String name) {
        this.name = name;
    }

    byte[] getBytes() {
        return name.getBytes(Charset.forName("UTF-16"));
    }
}
