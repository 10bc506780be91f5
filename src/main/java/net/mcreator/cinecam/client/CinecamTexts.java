/*
 * Looks up UI strings in two JSON string maps bundled as classpath resources and loaded once when
 * the class initialises. get() picks the map for the current language setting. It falls back to
 * English and then to the key itself, so a missing translation shows English text or the raw key.
 * The overload with arguments formats the looked-up text with String.format.
 */
package net.mcreator.cinecam.client;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import net.mcreator.cinecam.CinecamMod;

public final class CinecamTexts {
    /**
     * A TypeToken keeps the generic Map<String, String> type, which is otherwise erased at
     * runtime, for Gson.
     */
    private static final Type MAP_TYPE = new TypeToken<Map<String, String>>() { }.getType();
    /**
     * A language file that fails to load leaves an empty map here, so every lookup for that
     * language falls back.
     */
    private static final Map<String, String> ENGLISH = load("en_us");
    private static final Map<String, String> RUSSIAN = load("ru_ru");

    private CinecamTexts() {
    }

    public static String get(String key) {
        Map<String, String> active = CinecamSettings.get().language == CinecamSettings.Language.RUSSIAN ? RUSSIAN : ENGLISH;
        // For example, a key found in neither map returns "settings.speed" unchanged.
        return active.getOrDefault(key, ENGLISH.getOrDefault(key, key));
    }

    public static String get(String key, Object... arguments) {
        // The arguments fill format specifiers in the translated text.
        return String.format(get(key), arguments);
    }

    private static Map<String, String> load(String language) {
        String path = "/assets/cinecam/cinecam_languages/" + language + ".json";
        try (InputStream stream = CinecamTexts.class.getResourceAsStream(path)) {
            if (stream == null) {
                // A missing resource gives an empty map without logging anything.
                return Collections.emptyMap();
            }
            Map<String, String> values = new Gson().fromJson(new InputStreamReader(stream, StandardCharsets.UTF_8), MAP_TYPE);
            return values == null ? Collections.emptyMap() : values;
        } catch (Exception exception) {
            CinecamMod.LOGGER.error("Could not load CineCam language {}", language, exception);
            return Collections.emptyMap();
        }
    }
}
