package org.gartarel.gearcraft;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

/**
 * NeoForge constructs this class for the mod id, which must match the mod's declared metadata.
 */
@Mod(Gearcraft.MOD_ID)
public class Gearcraft {
    public static final String MOD_ID = "gearcraft";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Gearcraft(IEventBus modEventBus) {
        LOGGER.info("LauncherMod initialized");
    }
}
