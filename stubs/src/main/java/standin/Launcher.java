// The stand-in's launcher: the host's part of the game, and no more. It loads the mods through their
// fabric.mod.json as the game would, fills the creative tabs, makes a world with a player holding the mod's item,
// and a client world beside it, then takes player actions from standard input, one a line, and prints what happens.
package standin;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_332;
import net.minecraft.class_4048;
import net.minecraft.class_5617;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_897;

public final class Launcher {
    private static final class_1299<class_1309> MOB =
            new class_1299<>("mob", class_4048.method_18385(0.6F, 1.8F), class_1309::new);
    private static final String USAGE = "commands: fill X1 Y1 Z1 X2 Y2 Z2 BLOCK | mob X Y Z | look YAW PITCH | mode"
            + " | use N | tick N | tooltip | hud FILE | status | save";
    private static boolean loaded;
    private static class_1792 heldItem;
    private static final Map<String, JsonObject> ASSETS = new HashMap<>();

    public final class_3218 world = new class_3218();
    public final class_1937 clientWorld = new class_1937(true);
    public final class_1657 player = new class_1657(world);

    public Launcher() {
        loadMods();
        player.method_5814(0.5, 64, 0.5);
        player.mainHand = new class_1799(heldItem);
        world.add(player);
        world.client = clientWorld;
        class_310.method_1551().field_1724 = player;
    }

    public static void main(String[] args) throws IOException {
        Launcher launcher = new Launcher();
        System.out.println(USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            launcher.run(line);
        }
    }

    // Mods load once a run, as in the game: their registries and events live as long as the process.
    private static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        try {
            List<JsonObject> mods = new ArrayList<>();
            for (URL url : Collections.list(Launcher.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                    mods.add(mod);
                    System.out.println("loading mod " + mod.get("id").getAsString() + " "
                            + mod.get("version").getAsString());
                }
            }
            for (String side : List.of("main", "client")) {
                for (JsonObject mod : mods) {
                    JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                    if (entrypoints == null || !entrypoints.has(side)) continue;
                    for (JsonElement entry : entrypoints.getAsJsonArray(side)) {
                        Object instance = Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance();
                        // Each entrypoint must be a plain class name with a no-argument
                        // constructor here; Fabric also takes member references such as
                        // Class::field and objects naming a language adapter.
                        if (side.equals("main")) ((ModInitializer) instance).onInitialize();
                        else ((ClientModInitializer) instance).onInitializeClient();
                    }
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load the mods", e);
        }
        for (Map.Entry<class_7706, Event<ItemGroupEvents.ModifyEntries>> tab : ItemGroupEvents.EVENTS.entrySet()) {
            FabricItemGroupEntries entries = new FabricItemGroupEntries();
            tab.getValue().invoker().modifyEntries(entries);
            System.out.println("creative tab " + tab.getKey().name + ":");
            for (class_1792 item : entries.items) {
                class_2960 id = class_7923.field_41178.idOf(item);
                System.out.println("  " + id + " \"" + langName("item", id) + "\"");
                if (heldItem == null) heldItem = item;
            }
        }
        for (class_2960 id : class_7923.field_41177.entries.keySet()) langName("entity", id);
        for (class_2960 id : class_7923.field_41172.entries.keySet()) checkSound(id);
    }

    // Each asset file is read once, however many names or sounds are looked up in it.
    private static JsonObject asset(String namespace, String path) {
        return ASSETS.computeIfAbsent(namespace + "/" + path, file -> {
            InputStream stream = Launcher.class.getClassLoader().getResourceAsStream("assets/" + file);
            if (stream == null) return new JsonObject();
            try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static boolean resourceExists(class_2960 id) {
        return Launcher.class.getClassLoader().getResource("assets/" + id.namespace + "/" + id.path) != null;
    }

    private static String langName(String kind, class_2960 id) {
        String key = kind + "." + id.namespace + "." + id.path;
        JsonElement name = asset(id.namespace, "lang/en_us.json").get(key);
        if (name == null) System.out.println("warning: no name for " + key + " in lang/en_us.json");
        return name == null ? key : name.getAsString();
    }

    private static void checkSound(class_2960 id) {
        JsonObject sound = asset(id.namespace, "sounds.json").getAsJsonObject(id.path);
        if (sound == null) {
            System.out.println("warning: sounds.json of " + id.namespace + " lacks the sound event " + id);
            return;
        }
        for (JsonElement file : sound.getAsJsonArray("sounds")) {
            // Here an entry must be a string with a namespace; the game also takes objects with a
            // name field and reads a bare path as the minecraft namespace.
            String[] parts = file.getAsString().split(":", 2);
            class_2960 ogg = new class_2960(parts[0], "sounds/" + parts[1] + ".ogg");
            if (!resourceExists(ogg)) System.out.println("warning: sound " + id + " names a missing file " + ogg);
        }
    }

    public void tick() {
        // Server and client worlds tick in turn on one thread, unlike the game, where the
        // integrated server has its own thread.
        world.tick();
        clientWorld.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(class_310.method_1551());
    }

    // Right-click with the held item: refused while the item cools down, as the game does.
    private void rightClick() {
        class_1799 stack = player.method_6047();
        Integer cooldown = player.method_7357().ticks.get(stack.method_7909());
        if (cooldown != null) {
            System.out.println("refused: the item cools down for " + cooldown + " more ticks");
            return;
        }
        // The use result is dropped here, so its stack never replaces the held one, unlike the
        // game.
        stack.method_7909().method_7836(world, player, class_1268.MAIN_HAND);
    }

    public void run(String line) {
        String[] a = line.trim().split("\\s+");
        world.blocksBroken = 0;
        world.particles.clear();
        try {
            switch (a[0]) {
                case "fill" -> fill(a);
                case "mob" -> {
                    class_1309 mob = MOB.create(world);
                    mob.method_5814(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                    world.method_8649(mob);
                }
                case "look" -> {
                    float yaw = Float.parseFloat(a[1]), pitch = Float.parseFloat(a[2]);
                    player.yaw = yaw;
                    player.pitch = pitch;
                }
                case "mode" -> {
                    player.sneaking = true;
                    rightClick();
                    player.sneaking = false;
                }
                case "use" -> {
                    int ticks = Integer.parseInt(a[1]);
                    rightClick();
                    for (int i = 0; i < ticks; i++) tick();
                    player.stopUsingItem();
                }
                case "tick" -> {
                    int ticks = Integer.parseInt(a[1]);
                    for (int i = 0; i < ticks; i++) tick();
                }
                case "tooltip" -> tooltip();
                case "hud" -> hud(a[1]);
                case "status" -> status();
                case "save" -> save();
                default -> throw new IllegalArgumentException();
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            System.out.println(USAGE);
            return;
        }
        if (world.blocksBroken > 0) System.out.println("blocks broken: " + world.blocksBroken);
        if (!world.particles.isEmpty()) System.out.println("particles: " + world.particles);
    }

    private void fill(String[] a) {
        class_2680 block = class_2246.ALL.stream().filter(b -> b.name.equals(a[7])).findFirst()
                .orElseThrow(IllegalArgumentException::new);
        int[] c = new int[6];
        for (int i = 0; i < 6; i++) c[i] = Integer.parseInt(a[i + 1]);
        for (int x = Math.min(c[0], c[3]); x <= Math.max(c[0], c[3]); x++) {
            for (int y = Math.min(c[1], c[4]); y <= Math.max(c[1], c[4]); y++) {
                for (int z = Math.min(c[2], c[5]); z <= Math.max(c[2], c[5]); z++) {
                    world.setBlock(new class_2338(x, y, z), block);
                }
            }
        }
    }

    private void tooltip() {
        class_1799 stack = player.method_6047();
        List<class_2561> lines = new ArrayList<>();
        // The context here carries nothing; the game's tells, among other things, whether advanced
        // tooltips are shown.
        stack.method_7909().method_7851(stack, world, lines, new class_1836() {});
        for (class_2561 text : lines) {
            System.out.println("  " + text.getString()
                    + (text.formatting.isEmpty() ? "" : "  " + text.formatting.stream().map(f -> f.label).toList()));
        }
    }

    private void hud(String file) {
        // A fixed 427 by 240 screen here; the game's size follows the window and the GUI scale.
        BufferedImage image = new BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB);
        class_332 context = new class_332(image);
        // A plain grey scene under the HUD, so that what the overlay adds shows.
        context.method_51739(null, 0, 0, 427, 240, 0xFF808080);
        // Tick delta is always 0 here; the game passes each frame's partial tick.
        HudRenderCallback.EVENT.invoker().onHudRender(context, 0.0F);
        try {
            ImageIO.write(image, "png", new File(file));
        } catch (IOException e) {
            System.out.println("cannot write " + file + ": " + e.getMessage());
            return;
        }
        System.out.printf("hud written to %s: edge #%08X, centre #%08X%n", file, image.getRGB(2, 2),
                image.getRGB(213, 120));
    }

    private void status() {
        for (class_1297 entity : world.entities) {
            StringBuilder line = new StringBuilder(entity + " at " + entity.method_19538() + " velocity "
                    + entity.method_18798());
            if (entity instanceof class_1309 living) {
                line.append(" health ").append(living.health);
                living.effects.values().forEach(effect -> line.append("; ").append(effect));
            }
            System.out.println(line);
            @SuppressWarnings("unchecked")
            class_5617<class_1297> factory = (class_5617<class_1297>) EntityRendererRegistry.FACTORIES.get(entity.type);
            if (factory != null) {
                class_897<class_1297> renderer = factory.create(new class_5617.class_5618());
                class_2960 texture = renderer.method_3931(entity);
                System.out.println("  renderer " + renderer.getClass().getName()
                        + ", texture " + texture + (resourceExists(texture) ? "" : " (warning: not in the jar)"));
            }
        }
        for (class_1297 copy : clientWorld.entities) {
            class_238 box = copy.method_5829();
            System.out.printf("client copy %s: box %.2f x %.2f%n", copy, box.maxX - box.minX, box.maxY - box.minY);
        }
        player.method_7357().ticks.forEach((item, ticks) ->
                System.out.println("cooldown " + class_7923.field_41178.idOf(item) + ": " + ticks + " ticks"));
    }

    // As a world reload does: every entity but the player is saved, dropped and loaded back, and the client's copy is
    // made anew from the loaded one.
    private void save() {
        for (class_1297 entity : new ArrayList<>(world.entities)) {
            if (entity == player) continue;
            class_2487 nbt = entity.saveWhole();
            world.remove(entity);
            // Loaded back into the same running world under a new id, where the game reads it from
            // disk in a later session.
            class_1297 loaded = entity.type.create(world);
            loaded.loadWhole(nbt);
            world.method_8649(loaded);
            System.out.println("saved " + entity + " and loaded it back as " + loaded);
        }
    }
}
