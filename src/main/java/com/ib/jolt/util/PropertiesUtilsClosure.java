package com.ib.jolt.util;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** An output stream that appends what is written (UTF-8) to a StringBuilder. */
class PropertiesUtilsClosure extends OutputStream {
    private final StringBuilder target;
    private final java.io.ByteArrayOutputStream pending = new java.io.ByteArrayOutputStream();

    PropertiesUtilsClosure(StringBuilder target) {
        this.target = target;
    }

    @Override
    public void write(int b) {
        pending.write(b);
    }

    @Override
    public void flush() {
        target.append(new String(pending.toByteArray(), StandardCharsets.UTF_8));
        pending.reset();
    }

    @Override
    public void close() {
        flush();
    }
}
