/*
 * Drives the custom main menu of a started game through clicks and GLFW key codes. Settings opens
 * the options, Esc does nothing on the menu, and Ctrl+S opens world selection. Play goes through
 * ConnectingScreen and ConnectScreen to the address in the settings file. Cancelling or a refused
 * connection leads back to the same menu, and a resize still gives only one connection.
 */
package org.gartarel.gearcraft.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.multiplayer.ServerData;

import org.gartarel.gearcraft.StartTest;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CustomMainMenuScreenTest {
    /**
     * 240 is the middle of the 480-wide GUI, and the y values fall inside the Play and Settings
     * buttons.
     */
    private static final int PLAY_X = 240, PLAY_Y = 165, SETTINGS_Y = 190;
    private Minecraft minecraft;
    private Screen menu;

    @BeforeEach
    void openMenu() throws Exception {
        Path settings = Path.of("config", "gearcraft.properties");
        Files.createDirectories(settings.getParent());
        Files.writeString(settings, "serverIP=127.0.0.1\n");
        minecraft = StartTest.started();
        // setScreen posts ScreenEvent.Opening and opens the event's new screen, so the title
        // screen is expected to be swapped for the custom menu.
        minecraft.setScreen(new TitleScreen());
        // Kept so that later returns can be checked as this same instance, not a new menu.
        menu = minecraft.screen;
        assertInstanceOf(CustomMainMenuScreen.class, menu);
    }

    private void tickUntil(BooleanSupplier done) throws InterruptedException {
        for (int tick = 0; !done.getAsBoolean() && tick < 100; tick++) {
            minecraft.tick();
            Thread.sleep(20);
        }
    }

    @Test
    void settingsOpensOptionsThatEscLeavesForTheMenu() {
        minecraft.click(PLAY_X, SETTINGS_Y);
        assertInstanceOf(OptionsScreen.class, minecraft.screen);
        minecraft.keyPress(256, false);
        assertSame(menu, minecraft.screen);
    }

    @Test
    void escIsIgnoredAndCtrlSOpensWorldSelection() {
        minecraft.keyPress(256, false);
        // 83 is S. It acts only with control held, which keyPress passes as modifier 2.
        minecraft.keyPress(83, false);
        assertSame(menu, minecraft.screen);
        minecraft.keyPress(83, true);
        assertInstanceOf(SelectWorldScreen.class, minecraft.screen);
        minecraft.keyPress(256, false);
        assertSame(menu, minecraft.screen);
    }

    @Test
    void playConnectsToTheConfiguredServerThroughConnectingScreen() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The file gives only the host, yet Play is expected to reach port 25585.
        try (ServerSocket server = new ServerSocket(25585, 1, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(5000);
            minecraft.click(PLAY_X, PLAY_Y);
            assertInstanceOf(ConnectingScreen.class, minecraft.screen);
            assertEquals(0xFF0A0806, minecraft.render().getRGB(20, 100));
            // Only the tick that swaps ConnectingScreen for ConnectScreen is captured. The last
            // assertion requires that nothing printed during it shows the server address.
            System.setOut(new PrintStream(log, true));
            minecraft.tick();
            System.setOut(out);
            assertInstanceOf(ConnectScreen.class, minecraft.screen);
            try (Socket player = server.accept()) {
                // ConnectScreen's worker waits for the server's first byte and treats end of
                // stream as failure, so this one byte lets the client into the game.
                player.getOutputStream().write('\n');
                tickUntil(() -> minecraft.screen == null);
                assertNotNull(minecraft.connection);
            }
        } finally {
            // Restores the console even if an assertion fails while output is captured.
            System.setOut(out);
        }
        assertFalse(log.toString().contains("127.0.0.1"), log.toString());
    }

    @Test
    void cancelOnTheConnectScreenReturnsToTheMenu() {
        minecraft.click(PLAY_X, PLAY_Y);
        minecraft.tick();
        minecraft.render();
        // At 480 by 270, the Cancel button spans x 140 to 340 and y 199 to 219, so the point 240,
        // 200 hits it.
        minecraft.click(240, 200);
        assertSame(menu, minecraft.screen);
    }

    @Test
    void aRefusedConnectionReturnsToTheMenu() throws Exception {
        // With no server listening, the worker fails, and a later tick returns to the parent,
        // which is the menu.
        minecraft.click(PLAY_X, PLAY_Y);
        tickUntil(() -> minecraft.screen == menu);
        assertSame(menu, minecraft.screen);
    }

    @Test
    void connectingScreenConnectsOnceWhenResized() throws Exception {
        // Backlog 2 queues a second connection attempt instead of refusing it, so the final accept
        // would see one.
        try (ServerSocket server = new ServerSocket(25585, 2, InetAddress.getLoopbackAddress())) {
            minecraft.setScreen(new ConnectingScreen(menu, minecraft, new ServerData("Test", "127.0.0.1:25585", ServerData.Type.OTHER)));
            // resize runs init again, and that must not start a second connection.
            minecraft.resize(400, 240);
            minecraft.tick();
            server.setSoTimeout(5000);
            server.accept().close();
            server.setSoTimeout(500);
            assertThrows(SocketTimeoutException.class, server::accept);
        }
    }
}
