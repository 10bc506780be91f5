// Stand-in for Fabric Loader: applies the mods' mixins and runs their entrypoints.
package standin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.bytebuddy.agent.ByteBuddyAgent;
import net.fabricmc.api.ClientModInitializer;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Launcher {
	private static final String[] SKIP = { "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
			"org/objectweb/asm/", "com/google/gson/", "net/bytebuddy/", "standin/" };
	private static final List<JsonObject> MODS = new ArrayList<>();
	private static final Set<String> TRANSFORMED = ConcurrentHashMap.newKeySet();
	private static final List<RuntimeException> ERRORS = new CopyOnWriteArrayList<>();
	private static boolean booted;
	private static IllegalStateException failure;

	private Launcher() {}

	public static void main(String[] args) throws Exception {
		boot();
		StandInClient.main(args);
	}

	public static synchronized void boot() {
		if (booted) {
			if (failure != null) throw failure;
			return;
		}
		booted = true;
		MixinBootstrap.init();
		try {
			for (URL url : Collections.list(MixinService.loader().getResources("fabric.mod.json"))) {
				try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					JsonObject mod = JsonParser.parseReader(in).getAsJsonObject();
					MODS.add(mod);
					if (!mod.has("mixins")) continue;
					for (JsonElement e : mod.getAsJsonArray("mixins")) {
						// An object entry's environment key is ignored and every config is added,
						// where Fabric Loader skips configs meant for the other side.
						Mixins.addConfiguration((e.isJsonObject() ? e.getAsJsonObject().get("config") : e).getAsString());
					}
				}
			}
		} catch (IOException e) {
			throw failure = new IllegalStateException("Cannot read fabric.mod.json", e);
		}
		List<Config> configs = new ArrayList<>(Mixins.getConfigs());
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		MixinService service = (MixinService) org.spongepowered.asm.service.MixinService.getService();
		service.phaseSetter.accept(MixinEnvironment.Phase.DEFAULT);
		IMixinTransformer mixin = service.createTransformer();
		ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String path, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
				if (loader == null || path == null || redefined != null) return null;
				for (String prefix : SKIP) if (path.startsWith(prefix)) return null;
				String name = path.replace('/', '.');
				try {
					byte[] out = mixin.transformClassBytes(name, name, bytes);
					if (out == bytes) return null;
					TRANSFORMED.add(name);
					return out;
				} catch (Throwable t) {
					// The JVM ignores this: keep it for boot and say it.
					ERRORS.add(new IllegalStateException(name + " failed to transform", t));
					System.err.println("Mixin failed on " + name + ": " + t);
					return null;
				}
			}
		});
		// Selects the configs, then loads each target: each must go through the transformer.
		mixin.couldTransformClass(MixinEnvironment.getCurrentEnvironment(), Launcher.class.getName());
		List<String> problems = new ArrayList<>();
		for (Config config : configs) {
			for (String target : config.getConfig().getTargets()) {
				try {
					Class.forName(target, false, MixinService.loader());
				} catch (ClassNotFoundException e) {
					problems.add(target + " not found");
				}
				if (!TRANSFORMED.contains(target)) problems.add(target + " not patched by " + config.getName());
			}
		}
		for (RuntimeException e : ERRORS) problems.add(0, e.getMessage());
		if (!problems.isEmpty()) {
			throw failure = new IllegalStateException("Mixin failed: " + problems, ERRORS.isEmpty() ? null : ERRORS.get(0));
		}
	}

	public static void invokeEntrypoints(String name) {
		for (JsonObject mod : MODS) {
			JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
			if (entrypoints == null || !entrypoints.has(name)) continue;
			for (JsonElement e : entrypoints.getAsJsonArray(name)) {
				try {
					// Each entry must name a class with a public no-argument constructor and is
					// cast to ClientModInitializer whatever the entrypoint name; Fabric Loader
					// also takes object entries and Class::member references.
					Object instance = Class.forName(e.getAsString(), true, MixinService.loader()).getConstructor().newInstance();
					((ClientModInitializer) instance).onInitializeClient();
				} catch (ReflectiveOperationException ex) {
					throw new IllegalStateException("Cannot create entrypoint " + e.getAsString(), ex);
				}
			}
		}
	}
}
