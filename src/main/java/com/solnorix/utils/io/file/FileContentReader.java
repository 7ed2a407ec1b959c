/*
 * Reads the entire file into memory, decodes it as UTF-8 and trims the result.
 */
package com.solnorix.utils.io.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads a whole text file, without the trailing line break.
 */
public final class FileContentReader {
    private FileContentReader() {
    }

    public static String readText(File file) throws IOException {
        // trim removes every leading and trailing character up to U+0020, so leading spaces and a
        // trailing "\r\n" are both removed.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
    }
}
