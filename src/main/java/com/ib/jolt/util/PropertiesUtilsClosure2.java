package com.ib.jolt.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.StandardCharsets;

/** An input stream of the UTF-8 bytes of what a reader gives. */
class PropertiesUtilsClosure2 extends InputStream {
    private final Reader reader;
    private final CharsetEncoder encoder = StandardCharsets.UTF_8.newEncoder();
    private final CharBuffer chars = CharBuffer.allocate(256);
    private final ByteBuffer bytes = ByteBuffer.allocate(1024);
    private boolean eof;

    PropertiesUtilsClosure2(Reader reader) {
        this.reader = reader;
        chars.flip();
        bytes.flip();
    }

    @Override
    public int read() throws IOException {
        while (!bytes.hasRemaining()) {
            if (eof) {
                return -1;
            }
            chars.compact();
            int n = reader.read(chars);
            chars.flip();
            bytes.clear();
            if (n < 0) {
                eof = true;
            }
            CoderResult result = encoder.encode(chars, bytes, eof);
            if (result.isError()) {
                result.throwException();
            }
            bytes.flip();
        }
        return bytes.get() & 0xFF;
    }
}
