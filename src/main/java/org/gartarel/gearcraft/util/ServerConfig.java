package org.gartarel.gearcraft.util;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * The server the main menu connects to: the key serverIP in config/gearcraft.properties under the
 * game directory, or localhost where the file or the key is absent.
 */
public final class ServerConfig {

    private static final Path FILE = Path.of("config", "gearcraft.properties");

    private ServerConfig() {
    }

    public static String getServerIP() {
        Properties settings = new Properties();
        try (Reader in = Files.newBufferedReader(FILE)) {
            settings.load(in);
        } catch (IOException e) {
            // No settings file: the default below applies.
        }
        return settings.getProperty("serverIP", "localhost");
    }
}
