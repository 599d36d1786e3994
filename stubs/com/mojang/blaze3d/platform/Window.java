// Stand-in for Minecraft's game window: its size in GUI units and the state of the Ctrl key.
package com.mojang.blaze3d.platform;

public class Window {
    private int guiScaledWidth = 480;
    private int guiScaledHeight = 270;
    public boolean controlDown;

    public int getGuiScaledWidth() {
        return guiScaledWidth;
    }

    public int getGuiScaledHeight() {
        return guiScaledHeight;
    }

    public void setGuiScaledSize(int width, int height) {
        guiScaledWidth = width;
        guiScaledHeight = height;
    }
}
