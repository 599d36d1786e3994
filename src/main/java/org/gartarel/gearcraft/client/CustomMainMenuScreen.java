/*
 * Full-screen menu that replaces the game's title screen whenever one is about to open. On each
 * init() it lays out two GearButtons: one builds a ServerData from ServerConfig plus a fixed port
 * and opens ConnectingScreen, the other opens the game's options with this screen as parent.
 * render() paints every background layer itself, then calls super.render() to draw the buttons on
 * top, then adds a footer line. Escape is swallowed, so the menu cannot be closed, while Ctrl+S
 * opens the singleplayer world list.
 */
package org.gartarel.gearcraft.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.client.event.ScreenEvent;

import org.gartarel.gearcraft.util.ServerConfig;
import org.lwjgl.glfw.GLFW;

/**
 * Custom main menu — full-screen design with "Play" button that connects to the remote server.
 * Copper-and-steel Steel Foundry style.
 */
@OnlyIn(Dist.CLIENT)
public class CustomMainMenuScreen extends Screen {

    private static final ResourceLocation BACKGROUND =
            ResourceLocation.parse("gearcraft:textures/gui/background.png");

    private GearButton playBtn;
    private GearButton settingsBtn;

    public CustomMainMenuScreen() {
        super(Component.empty());
    }

    /**
     * Whenever the game opens its title screen, this menu is opened in its place.
     */
    public static void replaceTitleScreen(ScreenEvent.Opening event) {
        // Runs for every screen opening; only a TitleScreen is swapped, each time for a fresh
        // instance, and any other screen passes through unchanged.
        if (event.getNewScreen() instanceof TitleScreen) event.setNewScreen(new CustomMainMenuScreen());
    }

    @Override
    protected void init() {
        super.init();
        int cx = width / 2;
        int btnW = 160;
        int btnH = 22;
        // Buttons are 160×22 and centred horizontally; Play sits 20 pixels below mid-height and
        // Settings 5 pixels under it (27 pixels lower).
        int btnY = height / 2 + 20;

        playBtn = GearButton.create(cx - btnW / 2, btnY, btnW, btnH,
                Component.literal("▶  Играть"), btn -> connectToServer(), true);
        // OptionsScreen gets this screen as its parent, so closing the options returns here.
        settingsBtn = GearButton.create(cx - btnW / 2, btnY + btnH + 5, btnW, btnH,
                Component.literal("⚙  Настройки"), btn ->
                        minecraft.setScreen(new OptionsScreen(this, minecraft.options)), false);

        // Widgets are rebuilt on every init(), so these fields always point at the buttons of the
        // current layout.
        addRenderableWidget(playBtn);
        addRenderableWidget(settingsBtn);
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Empty — we render our own background in render()
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int w = width;
        int h = height;
        int cx = w / 2;

        // ─── Background: texture stretched over the whole screen ───
        g.blit(BACKGROUND, 0, 0, 0, 0, w, h, w, h);

        // ─── Dark highlight panel behind the content ───
        int panelW = w * 7 / 10, panelH = h * 6 / 10;
        // Panel is 70% × 60% of the screen, centred horizontally and at 40% of the height. With h
        // = 240, panelH = 144 and panelY = 96 − 72 = 24.
        int panelX = cx - panelW / 2, panelY = h * 4 / 10 - panelH / 2;
        g.fill(panelX, panelY, panelX + panelW, panelY + panelH, 0x0C1A1005);

        // ─── Subtle grid ───
        int gridC = 0x14785014;
        for (int x = 0; x < w; x += 32) g.fill(x, 0, x + 1, h, gridC);
        for (int y = 0; y < h; y += 32) g.fill(0, y, w, y + 1, gridC);

        // ─── Minimal decoration — just a few faint gear outlines in corners ───
        int gcColor = 0x18C8A96E;
        // Top-right corner large gear
        drawGearCircle(g, w - 40, -60, 100, gcColor);
        // Bottom-left corner
        drawGearCircle(g, 10, h - 30, 60, gcColor);
        // Top-left corner small
        drawGearCircle(g, 40, 20, 40, 0x14C8A96E);

        // ─── Gear corners (industrial brackets) ───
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
        int rivetBg = 0xFF1E1408, rivetBorder = 0xFF3A2C14;
        drawRivet(g, 4, 4, rivetBg, rivetBorder);
        drawRivet(g, w - 9, 4, rivetBg, rivetBorder);
        drawRivet(g, 4, h - 9, rivetBg, rivetBorder);
        drawRivet(g, w - 9, h - 9, rivetBg, rivetBorder);

        // ─── Top section ───
        int contentY = h / 2 - 55;

        // Nameplate frame
        String nameplate = "Промышленный сервер";
        // The frame is sized from the string's width with 12 pixels of padding on each side; only
        // the frame is drawn here.
        int npW = font.width(nameplate) + 24;
        int npH = 14;
        int npX = cx - npW / 2;
        int npY = contentY - 50;
        g.fill(npX, npY, npX + npW, npY + 1, 0xFF3A2C14);
        g.fill(npX, npY + npH, npX + npW, npY + npH + 1, 0xFF3A2C14);
        g.fill(npX, npY, npX + 1, npY + npH + 1, 0xFF3A2C14);
        g.fill(npX + npW - 1, npY, npX + npW, npY + npH + 1, 0xFF3A2C14);

        // Title: "GEARCRAFT" with drop shadow
        int titleY = contentY - 28;
        g.pose().pushPose();
        float scale = 2.0f;
        g.pose().scale(scale, scale, 1.0f);
        String title = "GEARCRAFT";
        int tw = font.width(title);
        // Coordinates are divided by the 2× scale so the title stays centred on cx in screen
        // space.
        int sx = (int)(cx / scale) - tw / 2;
        int sy = (int)(titleY / scale);
        // Shadow
        g.drawString(font, title, sx + 1, sy + 1, 0xCC000000, false);
        // Main text
        g.drawString(font, title, sx, sy, 0xFFE8C87A, false);
        g.pose().popPose();

        // ─── Divider ───
        int ornY = titleY + 22;
        int ornHalf = 60;
        // Gradient fading in towards the center, then out again
        for (int i = 0; i < ornHalf; i++) {
            // Alpha climbs linearly from 0 at the outer end to 150 at i = 59 and is shifted into
            // the top byte of the colour.
            int alpha = (int)(153 * ((float)i / ornHalf));
            g.fill(cx - ornHalf + i, ornY, cx - ornHalf + i + 1, ornY + 1, alpha << 24 | 0x7A5C2A);
        }
        for (int i = 0; i < ornHalf; i++) {
            int alpha = (int)(153 * (1.0f - (float)i / ornHalf));
            // The right half starts at cx + 3, just past the diamond, and fades from 153 back down
            // to 2 at its outer end.
            g.fill(cx + 3 + i, ornY, cx + 3 + i + 1, ornY + 1, alpha << 24 | 0x7A5C2A);
        }
        // Center diamond
        int dc = 0xCCC8A96E;
        // Two overlapping rectangles, one 3×5 and one 5×3, form a small diamond centred on cx.
        g.fill(cx - 1, ornY - 2, cx + 2, ornY + 3, dc);
        g.fill(cx - 2, ornY - 1, cx + 3, ornY + 2, dc);

        // Subtitle
        int subY = ornY + 8;
        g.drawCenteredString(font,
                "Индустриальная Эпоха Возрождения",
                cx, subY, 0xFFB38D5E);

        // Bottom divider
        int divY = subY + 14;
        int divHalf = 80;
        for (int i = 0; i < divHalf; i++) {
            // Same fade with peak alpha 0x88 over 80 pixels; the halves meet at cx with no gap.
            int alpha = (int)(0x88 * ((float)i / divHalf));
            g.fill(cx - divHalf + i, divY, cx - divHalf + i + 1, divY + 1, alpha << 24 | 0x5A3C14);
        }
        for (int i = 0; i < divHalf; i++) {
            int alpha = (int)(0x88 * (1.0f - (float)i / divHalf));
            g.fill(cx + i, divY, cx + i + 1, divY + 1, alpha << 24 | 0x5A3C14);
        }

        // Buttons
        super.render(g, mouseX, mouseY, partialTick);

        // Bottom info
        g.drawString(font,
                "1.21.1 · Copperhand",
                14, h - 14, 0xCC3D2E18, false);
    }

    private void drawGearCircle(GuiGraphics g, int cx, int cy, int radius, int color) {
        // Simple 1px square outline
        g.fill(cx - radius, cy - radius, cx + radius, cy - radius + 1, color);
        g.fill(cx - radius, cy + radius - 1, cx + radius, cy + radius, color);
        g.fill(cx - radius, cy - radius, cx - radius + 1, cy + radius, color);
        g.fill(cx + radius - 1, cy - radius, cx + radius, cy + radius, color);
    }

    private void drawRivet(GuiGraphics g, int x, int y, int bg, int border) {
        g.fill(x, y, x + 5, y + 5, border);
        g.fill(x + 1, y + 1, x + 4, y + 4, bg);
    }

    private void connectToServer() {
        Minecraft mc = Minecraft.getInstance();
        String ip = ServerConfig.getServerIP();
        // The port is fixed here and is always appended to whatever address ServerConfig returns.
        int port = 25585;
        String name = "My Server";
        // The host:port string goes into the ServerData entry, which ConnectingScreen parses.
        ServerData serverData = new ServerData(name, ip + ":" + port, ServerData.Type.OTHER);
        // Passes this screen as parent, so a failed start comes back to the menu.
        mc.setScreen(new ConnectingScreen(this, mc, serverData));
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Consuming Escape before super.keyPressed keeps the menu from closing, in addition to
        // shouldCloseOnEsc().
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) return true;
        if (keyCode == GLFW.GLFW_KEY_S && Screen.hasControlDown()) {
            // The world list gets this menu as its parent, so backing out of it returns here.
            Minecraft.getInstance().setScreen(new SelectWorldScreen(this));
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }
}
