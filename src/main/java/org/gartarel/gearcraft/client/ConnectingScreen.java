/*
 * Interim screen that starts the connection to a server and shows an animated wait panel until the
 * game replaces it. The connection is started once, from the first init(), and is queued onto the
 * client thread. That queued task disconnects any current session and hands the address,
 * ServerData and parent screen to the game's ConnectScreen. tick() advances a counter that
 * render() turns into a three-dot progress animation. Escape is disabled, so the screen is left
 * only when the game or the failure path sets another screen.
 */
package org.gartarel.gearcraft.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Connecting screen — shown while connecting to the server.
 * Steel Foundry style: gear icon, dot progress, status text.
 */
@OnlyIn(Dist.CLIENT)
public class ConnectingScreen extends Screen {

    private static final ResourceLocation LOGO =
            ResourceLocation.parse("gearcraft:textures/gui/logo.png");

    private final Screen parent;
    private final Minecraft mc;
    private final ServerData serverData;
    private int tickCounter = 0;
    /**
     * Guards against a second connection, because init() runs again whenever the screen is
     * rebuilt, for example after a window resize.
     */
    private boolean connectionStarted = false;

    public ConnectingScreen(Screen parent, Minecraft mc, ServerData serverData) {
        super(Component.literal("Connecting"));
        this.parent = parent;
        this.mc = mc;
        this.serverData = serverData;
    }

    @Override
    protected void init() {
        super.init();
        if (!connectionStarted) {
            connectionStarted = true;
            startConnection();
        }
    }

    private void startConnection() {
        // The ip field may hold "host:port"; ServerAddress splits it, using the default port when
        // none is given.
        ServerAddress address = ServerAddress.parseString(serverData.ip);

        // Queued with execute() so the disconnect and connect happen as a task on the client
        // thread rather than in the middle of init(); parent is passed on so ConnectScreen can
        // return there.
        mc.execute(() -> {
            try {
                mc.disconnect();
                ConnectScreen.startConnecting(parent, mc, address, serverData, false, null);
            } catch (Exception e) {
                // If starting the connection throws, the user is sent back to the screen this one
                // was opened from.
                mc.setScreen(parent);
            }
        });
    }

    @Override
    public void tick() {
        // Counts game ticks, which run independently of the frame rate; only the dot animation
        // reads it.
        tickCounter++;
    }

    /**
     * Left empty so that super.render() at the end, which draws the background before the widgets,
     * does not paint over what render() has already drawn.
     */
    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Empty — render() paints its own background
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int w = width;
        int h = height;
        int cx = w / 2;

        // ─── Dark background ───
        g.fill(0, 0, w, h, 0xFF0A0806);

        // ─── Subtle grid ───
        int gc = 0x0A785014;
        // One-pixel lines every 32 pixels across the whole screen, in a mostly transparent colour.
        for (int x = 0; x < w; x += 32) g.fill(x, 0, x + 1, h, gc);
        for (int y = 0; y < h; y += 32) g.fill(0, y, w, y + 1, gc);

        // ─── Gear corners ───
        int cLen = 20, cOff = 8;
        int cc = 0xB37A5C2A;
        g.fill(cOff, cOff, cOff + cLen, cOff + 1, cc);
        g.fill(cOff, cOff, cOff + 1, cOff + cLen, cc);
        g.fill(w - cOff - cLen, cOff, w - cOff, cOff + 1, cc);
        g.fill(w - cOff - 1, cOff, w - cOff, cOff + cLen, cc);
        g.fill(cOff, h - cOff - 1, cOff + cLen, h - cOff, cc);
        g.fill(cOff, h - cOff - cLen, cOff + 1, h - cOff, cc);
        g.fill(w - cOff - cLen, h - cOff - 1, w - cOff, h - cOff, cc);
        g.fill(w - cOff - 1, h - cOff - cLen, w - cOff, h - cOff, cc);

        // ─── Corner rivets ───
        int rb = 0xFF1E1408, rd = 0xFF3A2C14;
        drawRivet(g, 4, 4, rb, rd);
        // Rivets are 5×5, so w - 9 leaves the same 4-pixel margin on the right and bottom as x = 4
        // gives on the left and top.
        drawRivet(g, w - 9, 4, rb, rd);
        drawRivet(g, 4, h - 9, rb, rd);
        drawRivet(g, w - 9, h - 9, rb, rd);

        // ─── Title ───
        int titleY = h / 3 - 20;
        g.pose().pushPose();
        float scale = 1.5f;
        // Under the 1.5× scale every coordinate is divided by the scale; with cx = 240, sx = 160 -
        // tw/2, which lands back on x = 240 once scaled.
        g.pose().scale(scale, scale, 1.0f);
        String title = "GEARCRAFT";
        int tw = font.width(title);
        int sx = (int)(cx / scale) - tw / 2;
        int sy = (int)(titleY / scale);
        // The same string drawn 1 unit right and down in near-black first acts as a drop shadow.
        g.drawString(font, title, sx + 1, sy + 1, 0xCC000000, false);
        g.drawString(font, title, sx, sy, 0xFFE8C87A, false);
        g.pose().popPose();

        // ─── Central spinner panel ───
        int ringSize = 35;
        // The panel is a 70×70 box centred on (cx, h/2), with a thinner frame inset by 4 pixels
        // inside it.
        int ringX = cx - ringSize;
        int ringY = h / 2 - ringSize;

        drawRect(g, ringX, ringY, ringSize * 2, ringSize * 2, 0xFF3A2C14, 2);
        drawRect(g, ringX + 4, ringY + 4, ringSize * 2 - 8, ringSize * 2 - 8, 0xFF5A3C14, 1);

        // Static gear icon in center — no custom rendering
        g.drawCenteredString(font, "⚙", cx, h / 2 - 4, 0xCCC8A96E);

        // ─── Status text (copper) ───
        int textY = ringY + ringSize * 2 + 12;
        g.drawCenteredString(font, "Установка соединения", cx, textY, 0xFFA08040);

        // ─── Dot progress ───
        int dotPhase = (tickCounter / 7) % 4;
        int dotY = textY + 14;
        int dotSpacing = 10;
        for (int i = 0; i < 3; i++) {
            // Dots are centred at cx - 10, cx and cx + 10; each fill covers the 5×5 square from dx
            // - 2 to dx + 3.
            int dx = cx - dotSpacing + i * dotSpacing;
            int dotColor = (i < dotPhase) ? 0xFFC8A96E : 0xFF5A3C14;
            g.fill(dx - 2, dotY - 2, dx + 3, dotY + 3, dotColor);
        }

        super.render(g, mouseX, mouseY, partialTick);
    }

    private void drawRivet(GuiGraphics g, int x, int y, int bg, int border) {
        // A 5×5 square in the border colour, overlaid by a 3×3 square inset 1 pixel, leaves a
        // 1-pixel ring.
        g.fill(x, y, x + 5, y + 5, border);
        g.fill(x + 1, y + 1, x + 4, y + 4, bg);
    }

    /**
     * Outlines the w×h box with four bands of the given thickness, all kept inside the box; corner
     * pixels are painted twice.
     */
    private void drawRect(GuiGraphics g, int x, int y, int w, int h, int color, int thick) {
        g.fill(x, y, x + w, y + thick, color);
        g.fill(x, y + h - thick, x + w, y + h, color);
        g.fill(x, y, x + thick, y + h, color);
        g.fill(x + w - thick, y, x + w, y + h, color);
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }
}
