/*
 * Runs a command and collects its standard output line by line until end of stream; standard error
 * is not read.
 */
package com.solnorix.imagecompress.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a command and reads what it prints.
 */
public final class ShellUtils {
    private ShellUtils() {
    }

    public static List<String> runCommandLines(String command) throws IOException {
        Process process = Runtime.getRuntime().exec(command);
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } finally {
            // Destroys the process even when reading fails; an exec failure throws before any
            // process exists.
            process.destroy();
        }
        return lines;
    }

    public static String runCommand(String command) throws IOException {
        StringBuilder text = new StringBuilder();
        for (String line : runCommandLines(command)) {
            // Each line gets its newline back, so ["a", "b"] becomes "a\nb\n", and no output gives
            // "".
            text.append(line).append('\n');
        }
        return text.toString();
    }
}
