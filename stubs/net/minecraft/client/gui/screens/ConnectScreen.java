// Stand-in for Minecraft 1.21.1's ConnectScreen: opens a plain TCP connection to the server (no
// game protocol) and, as the game waits for the login answer, waits for the server's first bytes.
package net.minecraft.client.gui.screens;

import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.TransferState;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;

import org.slf4j.Logger;

public class ConnectScreen extends Screen {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Screen parent;
    private final Socket socket = new Socket();
    private volatile boolean answered;
    private volatile boolean failed;

    private ConnectScreen(Screen parent) {
        super(Component.literal("Connecting"));
        this.parent = parent;
    }

    public static void startConnecting(Screen parent, Minecraft minecraft, ServerAddress address, ServerData data,
                                       boolean quickPlay, TransferState transferState) {
        ConnectScreen screen = new ConnectScreen(parent);
        minecraft.setScreen(screen);
        screen.connect(minecraft, address);
    }

    private void connect(Minecraft minecraft, ServerAddress address) {
        LOGGER.info("Connecting to {}, {}", address.host(), address.port());
        Thread worker = new Thread(() -> {
            try {
                socket.connect(new InetSocketAddress(address.host(), address.port()));
                if (socket.getInputStream().read() < 0) throw new EOFException("Closed by the server");
                answered = true;
            } catch (IOException e) {
                LOGGER.warn("Couldn't connect to server: {}", e.toString());
                failed = true;
            }
        }, "Server Connector");
        worker.setDaemon(true);
        worker.start();
    }

    @Override
    protected void init() {
        addRenderableWidget(new Button(width / 2 - 100, height / 4 + 132, 200, 20, Component.literal("Cancel"),
                button -> onClose(), Button.DEFAULT_NARRATION));
    }

    /** Cancel: drops the connection and goes back to the parent. */
    @Override
    public void onClose() {
        try {
            socket.close();
        } catch (IOException e) {
            // Closed either way
        }
        minecraft.setScreen(parent);
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }

    /** Once the worker is through: in the game when the server answered, else back to the parent. */
    @Override
    public void tick() {
        if (answered) {
            minecraft.connection = socket;
            minecraft.setScreen(null);
        } else if (failed) {
            minecraft.setScreen(parent);
        }
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        g.drawCenteredString(font, "Connecting to the server...", width / 2, height / 2 - 50, 0xFFFFFFFF);
    }
}
