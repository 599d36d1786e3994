// Stand-in for Minecraft's client main class, doing NeoForge's part of the start too (its agent,
// MixinAgent, has applied the mixins before this runs): it constructs the mod, runs the client at
// 20 ticks a second and takes a player's input as typed lines, one a tick:
//   click X Y | mouse X Y | key CODE [ctrl] | resize W H | wait TICKS | shot FILE.png
//   open (a container) | goto X Y Z | quit
// Coordinates are GUI units, keys GLFW key codes (256 Esc, 83 S).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.LockSupport;
import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.earlydisplay.DisplayWindow;
import net.neoforged.neoforge.client.loading.NeoForgeLoadingOverlay;

import org.gartarel.gearcraft.Gearcraft;

public class Main {
    public static void main(String[] args) throws Exception {
        Minecraft minecraft = start();
        BlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in)).lines().forEach(input::add);
            input.add("quit");
        });
        reader.setDaemon(true);
        reader.start();
        int waiting = 0;
        while (true) {
            long next = System.nanoTime() + 50_000_000L;
            minecraft.tick();
            minecraft.render();
            if (waiting > 0) {
                waiting--;
            } else {
                String line = input.poll();
                if (line != null && !line.isBlank()) waiting = command(minecraft, line.trim().split("\\s+"));
            }
            LockSupport.parkNanos(next - System.nanoTime());
        }
    }

    /** Loads the mod as NeoForge does, and opens the client on the loading overlay of a resource reload. */
    public static Minecraft start() throws Exception {
        new Gearcraft(BusBuilder.builder().build());
        Minecraft minecraft = new Minecraft();
        minecraft.setOverlay(new NeoForgeLoadingOverlay(minecraft, minecraft.reloadResources(), error -> {
            error.ifPresent(Throwable::printStackTrace);
            minecraft.setScreen(new TitleScreen());
        }, new DisplayWindow()));
        return minecraft;
    }

    /** Acts on one typed line, and returns how many ticks to wait before the next. */
    private static int command(Minecraft minecraft, String[] words) throws IOException {
        try {
            switch (words[0]) {
                case "click" -> minecraft.click(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                case "mouse" -> {
                    minecraft.mouseX = Integer.parseInt(words[1]);
                    minecraft.mouseY = Integer.parseInt(words[2]);
                }
                case "key" -> minecraft.keyPress(Integer.parseInt(words[1]), words.length > 2 && words[2].equals("ctrl"));
                case "resize" -> minecraft.resize(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                case "wait" -> {
                    return Integer.parseInt(words[1]);
                }
                case "shot" -> {
                    ImageIO.write(minecraft.render(), "png", new File(words[1]));
                    System.out.println("saved " + words[1]);
                }
                case "open" -> minecraft.serverPlayer.openMenu(new AbstractContainerMenu() {
                });
                case "goto" -> minecraft.serverPlayer.setPos(Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                        Double.parseDouble(words[3]));
                case "quit" -> System.exit(0);
                default -> System.out.println("unknown input: " + String.join(" ", words));
            }
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            System.out.println("unreadable input: " + String.join(" ", words));
        }
        return 0;
    }
}
