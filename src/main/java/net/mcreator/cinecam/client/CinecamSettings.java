/*
 * Holds the client-side CineCam preferences as a lazily loaded singleton stored as pretty-printed
 * JSON in the game directory's config folder. get() loads the file only on its first call. load()
 * returns defaults when the file is absent, empty, unreadable or malformed. Both load() and save()
 * run sanitize(), so values are clamped into range before use and before writing. Callers change
 * the public fields directly and then call save().
 */
package net.mcreator.cinecam.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.mcreator.cinecam.CinecamMod;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;

public final class CinecamSettings {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Cached result of load(); stays null until the first get() call.
     */
    private static CinecamSettings instance;

    public double movementSpeed = 0.35D;
    public double sprintMultiplier = 3.5D;
    public double movementSmoothing = 0.0D;
    public double freeCamFov = 70.0D;
    public boolean blockCollision = false;
    public Language language = Language.ENGLISH;

    public static CinecamSettings get() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    public void save() {
        // Clamping before writing keeps the file in range; for example, a movementSpeed of 5.0 is
        // written as 2.0.
        sanitize();
        Path file = path();
        try {
            // Creates the config folder when it does not exist yet; without this the writer would
            // fail on a fresh game directory.
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException exception) {
            // Errors are only logged; the in-memory settings keep their values.
            CinecamMod.LOGGER.error("Could not save CineCam settings", exception);
        }
    }

    private static CinecamSettings load() {
        Path file = path();
        if (!Files.exists(file)) {
            return new CinecamSettings();
        }

        try (Reader reader = Files.newBufferedReader(file)) {
            // Gson returns null for an empty file. Fields absent from the JSON keep their
            // initializer defaults. An unrecognised language name leaves language null, and
            // sanitize() resets it.
            CinecamSettings settings = GSON.fromJson(reader, CinecamSettings.class);
            if (settings == null) {
                settings = new CinecamSettings();
            }
            settings.sanitize();
            return settings;
        } catch (IOException | RuntimeException exception) {
            CinecamMod.LOGGER.error("Could not load CineCam settings", exception);
            return new CinecamSettings();
        }
    }

    /**
     * These ranges match the settings screen's slider ranges; for example, a sprintMultiplier of
     * 0.5 becomes 1.0.
     */
    private void sanitize() {
        movementSpeed = Mth.clamp(movementSpeed, 0.05D, 2.0D);
        sprintMultiplier = Mth.clamp(sprintMultiplier, 1.0D, 10.0D);
        movementSmoothing = Mth.clamp(movementSmoothing, 0.0D, 0.95D);
        freeCamFov = Mth.clamp(freeCamFov, 1.0D, CameraPoint.MAX_FOV);
        if (language == null) {
            language = Language.ENGLISH;
        }
    }

    private static Path path() {
        return Minecraft.getInstance().gameDirectory.toPath().resolve("config").resolve("cinecam-client.json");
    }

    public enum Language {
        ENGLISH,
        RUSSIAN;

        /**
         * With only two constants, this toggles between them.
         */
        public Language next() {
            return this == ENGLISH ? RUSSIAN : ENGLISH;
        }
    }
}
