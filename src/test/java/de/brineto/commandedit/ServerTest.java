package de.brineto.commandedit;

import de.brineto.commandedit.listener.JoinQuitListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.server.v1_15_R1.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the stand-in server with the plug-in as its main does, from an empty working folder, and
 * gives what console lines print.
 */
abstract class ServerTest {

    static final String COMMANDS = "plugins/CommandEdit/commands/";

    MinecraftServer server;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream console;

    @BeforeEach
    void startServer() throws Exception {
        delete(new File("plugins"));
        MinecraftServer.SCOREBOARD_FILE.delete();
        console = System.out;
        System.setOut(new PrintStream(printed, true));
        boot();
    }

    @AfterEach
    void restoreConsole() {
        System.setOut(console);
    }

    /**
     * A new server process: the plug-in's static lists start empty, the lines run before the
     * plug-in is loaded.
     */
    void boot(String... beforeStart) throws Exception {
        Main.commands.clear();
        Main.blockedCommands.clear();
        JoinQuitListener.attachments.clear();
        server = new MinecraftServer();
        run(beforeStart);
        server.start();
    }

    void restart(String... beforeStart) throws Exception {
        server.stop();
        boot(beforeStart);
    }

    /**
     * Runs console lines and returns what they printed.
     */
    String run(String... lines) {
        printed.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return new String(printed.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * alice, an op, comes online and types the lines.
     */
    String alice(String... lines) {
        run("join alice", "op alice");
        for (int i = 0; i < lines.length; i++) {
            lines[i] = "alice: " + lines[i];
        }
        return run(lines);
    }

    static void write(String path, String text) throws IOException {
        new File(path).getParentFile().mkdirs();
        Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
