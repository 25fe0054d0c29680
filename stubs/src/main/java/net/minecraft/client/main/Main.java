package net.minecraft.client.main;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.locale.Language;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for the game's launcher and for the Fabric and NeoForge loaders. Arguments: fabric or
 * neoforge, then the game directory. It starts the mod as that loader does, then reads one command
 * a line from standard input: join [xp progress], press KEY, type TEXT, click X Y, drag X Y,
 * release X Y, tick [N], shot FILE.png, dump.
 */
public final class Main {
    private static Minecraft minecraft;
    /**
     * NeoForge's event bus; null when started as Fabric.
     */
    private static IEventBus bus;
    private static double mouseX;
    private static double mouseY;

    private Main() {
    }

    /**
     * Unlike the game's launcher, which parses launch options and opens a window, this stub starts
     * one mod without a window and drives it from standard-input commands.
     */
    public static void main(String[] args) throws Exception {
        start(args[0], Path.of(args[1]));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (!line.isBlank()) {
                run(line.strip());
            }
        }
    }

    public static void start(String loader, Path gameDirectory) throws Exception {
        minecraft = new Minecraft(gameDirectory);
        if (loader.equals("fabric")) {
            JsonObject metadata = new Gson().fromJson(resource("fabric.mod.json"), JsonObject.class);
            Language.load(metadata.get("id").getAsString());
            for (JsonElement entrypoint : metadata.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance())
                        .onInitializeClient();
            }
        } else if (loader.equals("neoforge")) {
            // The bus logs through log4j-api, which has no logging implementation here.
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
            bus = BusBuilder.builder().build();
            List<Class<?>> subscribers = new ArrayList<>();
            for (Class<?> type : modClasses()) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && Arrays.asList(mod.dist()).contains(Dist.CLIENT)) {
                    Language.load(mod.value());
                    // Only a no-argument constructor is tried here, while NeoForge can also pass
                    // the mod's event bus, container or side to its constructor.
                    type.getConstructor().newInstance();
                }
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                    subscribers.add(type);
                }
            }
            // Every subscriber class goes onto one bus, whereas NeoForge keeps a mod bus and a
            // separate game bus and also matches the annotation's mod id.
            subscribers.forEach(bus::register);
            bus.post(new RegisterKeyMappingsEvent(minecraft.options));
        } else {
            throw new IllegalArgumentException("Unknown loader " + loader + "; expected fabric or neoforge");
        }
    }

    public static void run(String command) throws Exception {
        String[] words = command.split(" ", 2);
        String argument = words.length > 1 ? words[1] : "";
        Screen screen = minecraft.gui.screen();
        switch (words[0]) {
            case "join" -> {
                minecraft.player = new LocalPlayer();
                minecraft.player.experienceProgress = argument.isEmpty() ? 0.0F : Float.parseFloat(argument);
                minecraft.level = new ClientLevel();
            }
            case "press" -> {
                KeyEvent event = new KeyEvent(keyCode(argument), 0, 0);
                if (screen != null) {
                    screen.keyPressed(event);
                } else {
                    KeyMapping.click(InputConstants.getKey(event));
                }
            }
            case "type" -> argument.chars().forEach(character -> screen.charTyped((char) character));
            case "click", "drag", "release" -> {
                String[] position = argument.split(" ");
                double x = Double.parseDouble(position[0]);
                double y = Double.parseDouble(position[1]);
                MouseButtonEvent event = new MouseButtonEvent(x, y, 0);
                if (words[0].equals("click")) {
                    screen.mouseClicked(event, false);
                } else if (words[0].equals("drag")) {
                    screen.mouseDragged(event, x - mouseX, y - mouseY);
                } else {
                    screen.mouseReleased(event);
                }
                mouseX = x;
                mouseY = y;
            }
            case "tick" -> {
                for (int i = argument.isEmpty() ? 1 : Integer.parseInt(argument); i > 0; i--) {
                    tick();
                }
            }
            case "shot" -> ImageIO.write(frame().image(), "png", Path.of(argument).toFile());
            case "dump" -> dump(screen);
            default -> throw new IllegalArgumentException("Unknown command " + command);
        }
    }

    /**
     * The end-of-tick event fires before the screen ticks here, while in the game the screen ticks
     * inside the client tick that the event follows.
     */
    private static void tick() {
        if (bus == null) {
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(minecraft);
        } else {
            bus.post(new ClientTickEvent.Post());
        }
        if (minecraft.gui.screen() != null) {
            minecraft.gui.screen().tick();
        }
    }

    /**
     * No world is drawn, unlike the game: a flat sky colour, and a ground colour once joined,
     * stand behind the HUD info bar and the screen.
     */
    private static GuiGraphicsExtractor frame() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Gui.WIDTH, Gui.HEIGHT);
        graphics.fill(0, 0, Gui.WIDTH, Gui.HEIGHT, 0xFF6A8CBF);
        if (minecraft.player != null) {
            graphics.fill(0, Gui.HEIGHT / 2, Gui.WIDTH, Gui.HEIGHT, 0xFF5C8A3A);
            if (bus == null) {
                HudElementRegistry.element(VanillaHudElements.INFO_BAR).extractRenderState(graphics, DeltaTracker.ZERO);
            } else if (!bus.post(new RenderGuiLayerEvent.Pre(VanillaGuiLayers.CONTEXTUAL_INFO_BAR_BACKGROUND, graphics))
                    .isCanceled()) {
                minecraft.gui.extractVanillaInfoBar(graphics);
            }
        }
        if (minecraft.gui.screen() != null) {
            minecraft.gui.screen().extractRenderState(graphics, (int) mouseX, (int) mouseY, 0.0F);
        }
        return graphics;
    }

    private static void dump(Screen screen) {
        if (screen == null) {
            System.out.println("no screen");
            return;
        }
        System.out.println("screen: " + screen.getTitle().getString());
        for (AbstractWidget widget : screen.children()) {
            System.out.printf("  [%s] %s at %d,%d %dx%d%n", widget.active ? "active" : "inactive",
                    widget.getMessage().getString(), widget.getX(), widget.getY(), widget.getWidth(), widget.getHeight());
        }
    }

    /**
     * A letter or digit, escape, backspace, or a GLFW key number.
     */
    private static int keyCode(String key) {
        return switch (key) {
            case "escape" -> GLFW.GLFW_KEY_ESCAPE;
            case "backspace" -> GLFW.GLFW_KEY_BACKSPACE;
            default -> key.length() == 1 && Character.isLetterOrDigit(key.charAt(0))
                    ? Character.toUpperCase(key.charAt(0)) : Integer.parseInt(key);
        };
    }

    private static String resource(String name) throws Exception {
        try (var stream = Main.class.getClassLoader().getResourceAsStream(name)) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Every class in the classpath folder that holds the mod's neoforge.mods.toml, as NeoForge scans
     * the mod's file.
     */
    private static List<Class<?>> modClasses() throws Exception {
        URL metadata = Main.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        Path root = Path.of(metadata.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false,
                        Main.class.getClassLoader()));
            }
        }
        return classes;
    }
}
