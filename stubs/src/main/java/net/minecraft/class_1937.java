// Stand-in for the game's world: blocks by position, the entities in it, sounds and explosions. It prints
// what happens as it happens and counts broken blocks. It plays the server side (field_9236 false); a client world
// (field_9236 true) set as its client gets a copy of each entity spawned, made from the spawn packet, that lives
// until it removes itself or the server's entity is removed.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1937 {
    public final boolean field_9236;
    public class_1937 client;
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();
    public final List<String> events = new ArrayList<>();
    public int blocksBroken;
    private int nextEntityId = 1;

    public enum class_7867 {
        field_40891
    }

    public class_1937() {
        this(false);
    }

    public class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public void event(String line) {
        if (field_9236) line = "client: " + line;
        events.add(line);
        System.out.println(line);
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.AIR);
    }

    public void setBlock(class_2338 pos, class_2680 state) {
        if (state.method_26215()) blocks.remove(pos);
        else blocks.put(pos, state);
    }

    public boolean method_22352(class_2338 pos, boolean drop) {
        if (method_8320(pos).method_26215()) return false;
        blocks.remove(pos);
        blocksBroken++;
        return true;
    }

    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity != except && entity.method_5829().intersects(box)) found.add(entity);
        }
        return found;
    }

    public boolean method_8649(class_1297 entity) {
        add(entity);
        class_2604 packet = (class_2604) entity.method_18002();
        event("spawn " + entity + " at " + packet.position + " velocity " + packet.velocity);
        if (client != null) {
            class_1297 copy = packet.type.create(client);
            copy.id = packet.id;
            copy.method_5814(packet.position.field_1352, packet.position.field_1351, packet.position.field_1350);
            copy.method_18800(packet.velocity.field_1352, packet.velocity.field_1351, packet.velocity.field_1350);
            copy.field_6011.receive(packet.data);
            client.entities.add(copy);
        }
        return true;
    }

    public void add(class_1297 entity) {
        entity.id = nextEntityId++;
        entities.add(entity);
    }

    // Takes the entity out of this world, and its copy out of the client world.
    public void remove(class_1297 entity) {
        entities.remove(entity);
        if (client != null) client.entities.removeIf(copy -> copy.id == entity.id);
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category,
            float volume, float pitch) {
        event(String.format("sound %s (%s) volume %.3f pitch %.3f at %s", sound.id, category, volume, pitch,
                new class_243(x, y, z)));
    }

    public void method_8537(class_1297 entity, double x, double y, double z, float power, boolean fire,
            class_7867 source) {
        event(String.format("explosion power %.1f at %s by %s", power, new class_243(x, y, z), entity));
    }

    // Advances every entity in the world by one tick.
    public void tick() {
        for (class_1297 entity : new ArrayList<>(entities)) {
            if (!entity.removed) entity.method_5773();
        }
    }
}
