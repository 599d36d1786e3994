/*
 * Checks that the server address comes from the settings file, read again on each call. It falls
 * back to localhost when the key or the whole file is missing.
 */
package org.gartarel.gearcraft.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ServerConfigTest {
    @Test
    void readsTheSetAddressAndFallsBackToLocalhost() throws Exception {
        Path file = Path.of("config", "gearcraft.properties");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "serverIP=play.example.org\n");
        assertEquals("play.example.org", ServerConfig.getServerIP());

        Files.writeString(file, "other=1\n");
        assertEquals("localhost", ServerConfig.getServerIP());

        Files.delete(file);
        assertEquals("localhost", ServerConfig.getServerIP());
    }
}
