// Stand-in for Minecraft 1.21.1's client: screens, overlay, window, task queue and the connection,
// with the tick, frame and input that the stand-in start drives.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ReloadInstance;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;

    public final Font font = new Font();
    public final Options options = new Options();
    /** The player on the integrated server, ticked with the client. */
    public final ServerPlayer serverPlayer = new ServerPlayer();
    public final Map<ResourceLocation, BufferedImage> textures = new ConcurrentHashMap<>();
    public Screen screen;
    public Overlay overlay;
    /** The connection to the server the player is in, or null. */
    public Socket connection;
    public int mouseX;
    public int mouseY;
    private final Window window = new Window();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Opens a screen; none means the game, or the title screen when no server is joined. */
    public void setScreen(Screen next) {
        if (next == null && connection == null) next = new TitleScreen();
        if (next != null) next = NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(next)).getNewScreen();
        screen = next;
        System.out.println("screen: " + (next == null ? "none, in game" : next.getClass().getSimpleName()));
        if (next != null) next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public void setOverlay(Overlay next) {
        overlay = next;
        System.out.println("overlay: " + (next == null ? "none" : next.getClass().getSimpleName()));
    }

    public void disconnect() {
        try {
            if (connection != null) connection.close();
        } catch (IOException e) {
            // Closed either way
        }
        connection = null;
    }

    /** Loads every texture under assets/ on a worker thread, reporting the share done. */
    public ReloadInstance reloadResources() throws Exception {
        URI root = Minecraft.class.getResource("/assets").toURI();
        if (root.getScheme().equals("jar")) FileSystems.newFileSystem(root, Map.of());
        Path assets = Path.of(root);
        List<Path> images;
        try (Stream<Path> files = Files.walk(assets)) {
            images = files.filter(file -> file.toString().endsWith(".png")).toList();
        }
        AtomicInteger loaded = new AtomicInteger();
        CompletableFuture<Void> done = CompletableFuture.runAsync(() -> {
            for (Path image : images) {
                Path id = assets.relativize(image);
                try (InputStream in = Files.newInputStream(image)) {
                    textures.put(new ResourceLocation(id.getName(0).toString(),
                            id.subpath(1, id.getNameCount()).toString()), ImageIO.read(in));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                loaded.incrementAndGet();
            }
        });
        return new ReloadInstance() {
            public float getActualProgress() {
                return images.isEmpty() ? 1.0F : (float) loaded.get() / images.size();
            }

            public boolean isDone() {
                return done.isDone();
            }

            public void checkExceptions() {
                done.join();
            }
        };
    }

    /** One game tick: the screen, the queued tasks, then the server's player. */
    public void tick() {
        if (overlay == null && screen != null) screen.tick();
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        serverPlayer.doTick();
    }

    /** One frame at the window's GUI size: the overlay, else the world (a plain sky) and the screen. */
    public BufferedImage render() {
        BufferedImage frame = new BufferedImage(window.getGuiScaledWidth(), window.getGuiScaledHeight(), BufferedImage.TYPE_INT_RGB);
        GuiGraphics g = new GuiGraphics(this, frame);
        if (overlay != null) {
            overlay.render(g, mouseX, mouseY, 0.0F);
            return frame;
        }
        if (connection != null) g.fill(0, 0, frame.getWidth(), frame.getHeight(), 0xFF7BA4FF);
        if (screen != null) screen.render(g, mouseX, mouseY, 0.0F);
        return frame;
    }

    public void click(int x, int y) {
        mouseX = x;
        mouseY = y;
        if (overlay == null && screen != null) screen.mouseClicked(x, y, 0);
    }

    /** A key press by GLFW key code; Esc in the game pauses it. */
    public void keyPress(int key, boolean control) {
        window.controlDown = control;
        if (overlay != null) return;
        if (screen != null) screen.keyPressed(key, 0, control ? 2 : 0);
        else if (key == 256) setScreen(new PauseScreen());
    }

    public void resize(int width, int height) {
        window.setGuiScaledSize(width, height);
        if (screen != null) screen.init(this, width, height);
    }
}
