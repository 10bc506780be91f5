/*
 * Client entry point: on client initialization it hands all setup to CinecamClientEvents, and it
 * exposes the mod id and a shared logger.
 */
package net.mcreator.cinecam;

import net.fabricmc.api.ClientModInitializer;
import net.mcreator.cinecam.client.CinecamClientEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CinecamMod implements ClientModInitializer {
	public static final String MODID = "cinecam";
	public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

	@Override
	public void onInitializeClient() {
		CinecamClientEvents.register();
	}
}
