/*
 * Each test gets a fresh Example world, with the leader at x 0, near at x 5 and far at x 11, and
 * the plug-in started from the test class path. Jobs act only as a server would, through hold,
 * sneak, drop, call and scheduler ticks. They then check anchors, locations, the log queue and
 * assertMark. The update address is a system property shared by every start and read again by each
 * check.
 */
package io.v0id.playerlead;

import static org.bukkit.Material.*;
import static org.bukkit.event.entity.EntityUnleashEvent.UnleashReason.DISTANCE;
import static org.junit.jupiter.api.Assertions.*;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpServer;
import example.Example;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Strider;
import org.bukkit.event.entity.EntityUnleashEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The jobs both parts offer: starts the part as the server does and drives it through the
 * server's events and ticks. Each part's PlayerLeadTest runs them.
 */
abstract class SharedJobsTest extends Example {
    static {
        // Set before any instance exists, so even the first start reads it; the jobs rely on
        // nothing listening at loopback port 1, so each start's check fails and logs quickly.
        System.setProperty("playerlead.update-url", "http://127.0.0.1:1/");
    }

    SharedJobsTest() throws Exception { super(SharedJobsTest.class.getClassLoader()); }

    /** Only 001 marks a leashed player. */
    abstract void assertMark(Player player, boolean marked);

    /**
     * Polls because the update check runs off the main thread; each line that doesn't match is
     * consumed, and the job fails only after ten seconds with no new line.
     */
    static void assertLogged(Example server, String text) throws InterruptedException {
        for (String line; (line = server.logged.poll(10, TimeUnit.SECONDS)) != null; ) if (line.contains(text)) return;
        fail("not logged: " + text);
    }

    void drop(Material type) throws Exception {
        call(new PlayerDropItemEvent(leader, new Item(leader.getLocation(), new ItemStack(type))));
    }

    @Test
    void startRegistersListenerChecksUpdateAndRunsTaskEachTick() throws Exception {
        hold(leader, LEAD);
        Strider anchor = anchorOf(near);
        anchor.setLeashHolder(leader);
        // Near must follow the leashed anchor to x 1 after the first tick and x 2 after the
        // second, so the task repeats.
        for (int x = 1; x <= 2; x++) {
            anchor.teleport(at(x, 0, 0, 0));
            server.getScheduler().tick();
            assertEquals(x, near.getLocation().getX());
        }
        assertLogged(this, "Unable to check for updates");
    }

    @ParameterizedTest
    @CsvSource({"1.0-snapshot, There is no new update available.", "1.1, There is a new update available at", "'', Unable to check"})
    void updateCheckLogsTheOutcome(String newest, String line) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The checker appends the resource id to the address, which ends in a slash, so this path
        // answers only if the plug-in asks for 92473.
        http.createContext("/92473", exchange -> {
            byte[] body = newest.getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        // An empty body gives the checker's Scanner no token, so nothing would be logged; that row
        // points at port 1 instead to get the failure line.
        System.setProperty("playerlead.update-url", "http://127.0.0.1:" + (newest.isEmpty() ? 1 : http.getAddress().getPort()) + "/");
        assertLogged(new Example(getClass().getClassLoader()), line);
        http.stop(0);
        System.setProperty("playerlead.update-url", "http://127.0.0.1:1/");
    }

    @Test
    void leadInHandAnchorsPlayersWithinTenBlocks() throws Exception {
        hold(leader, LEAD);
        Strider anchor = anchorOf(near);
        assertEquals(near.getLocation().toString(), anchor.getLocation().toString());
        assertEquals("[SLOW 255]", anchor.getActivePotionEffects().toString());
        assertTrue(anchor.isSilent() && anchor.isInvisible() && !anchor.isCollidable() && !anchor.hasSaddle() && anchor.isInvulnerable());
        assertMark(near, true);
        // far, 11 blocks from the leader at x 0, gets nothing; near at x 5 is within ten.
        assertNull(anchorOf(far));
        assertMark(far, false);
        assertNull(anchorOf(leader));
    }

    @Test
    void puttingLeadAwayRemovesOnlyAnchorsNotOnALead() throws Exception {
        Player other = new Player(at(-5, 0, 0, 0), "other");
        hold(leader, LEAD);
        anchorOf(near).setLeashHolder(leader);
        sneak(other, 40);
        hold(leader, null);
        assertNotNull(anchorOf(near));
        assertMark(near, true);
        assertNull(anchorOf(other));
        assertMark(other, false);
        hold(leader, LEAD);
        // other toggled 40 times before that anchor was removed, yet one more toggle now leaves
        // them marked: earlier toggles don't carry over to the new anchor.
        sneak(other, 1);
        assertMark(other, true);
        hold(leader, STICK);
        assertNull(anchorOf(other));
        hold(leader, LEAD);
        drop(STICK);
        assertNotNull(anchorOf(other));
        drop(LEAD);
        assertNull(anchorOf(other));
    }

    @Test
    void playerUnleashingRemovesOnlyTheUnleashedAnchor() throws Exception {
        Player other = new Player(at(-5, 0, 0, 0), "other");
        hold(leader, LEAD);
        Strider anchor = anchorOf(near);
        anchor.setLeashHolder(leader);
        anchorOf(other).setLeashHolder(far);
        sneak(near, 40);
        call(new PlayerUnleashEntityEvent(anchor, leader));
        assertNull(anchorOf(near));
        assertMark(near, false);
        assertNotNull(anchorOf(other));
        assertMark(other, true);
        hold(leader, LEAD);
        sneak(near, 1);
        assertMark(near, true);
    }

    @Test
    void leadBreakingRemovesAnchorUnlessAPlayerUnleashedIt() throws Exception {
        LivingEntity tagged = new LivingEntity(at(20, 0, 0, 0));
        tagged.addScoreboardTag("tag");
        hold(leader, LEAD);
        sneak(near, 40);
        // An unleash by near themself must leave their anchor in place.
        call(new PlayerUnleashEntityEvent(anchorOf(near), near));
        // An entity whose only tag names no player must stay in the world when the event reports
        // its lead breaking.
        call(new EntityUnleashEvent(tagged, DISTANCE));
        assertTrue(world.getEntities().contains(tagged) && anchorOf(near) != null);
        call(new EntityUnleashEvent(anchorOf(near), DISTANCE));
        assertNull(anchorOf(near));
        assertMark(near, false);
        hold(leader, LEAD);
        sneak(near, 1);
        assertMark(near, true);
    }

    @Test
    void quittingRemovesOwnAnchorsOnly() throws Exception {
        hold(leader, LEAD);
        // The leader quitting must not take near's anchor away, even though the leader is the one
        // holding the lead.
        call(new PlayerQuitEvent(leader));
        assertNotNull(anchorOf(near));
        call(new PlayerQuitEvent(near));
        assertNull(anchorOf(near));
        assertMark(near, false);
    }

    @Test
    void tickPullsLeashedPlayerKeepingTheirViewAndReturnsFreeAnchor() throws Exception {
        Player other = new Player(at(-5, 0, 0, 0), "other");
        near.teleport(at(5, 0, 30, 10));
        hold(leader, LEAD);
        Strider leashed = anchorOf(near), free = anchorOf(other);
        leashed.setLeashHolder(leader);
        leashed.teleport(at(3, 2, 0, 0));
        free.teleport(at(-3, 2, 0, 0));
        server.getScheduler().tick();
        // near started at 5 0 with yaw 30 and pitch 10, and the anchor was moved to 3 2 with yaw
        // 0. The tick therefore puts near at 3 64 2 but keeps near's own view.
        assertEquals("(3 64 2, yaw 30, pitch 10)", near.getLocation().toString());
        // The free anchor, moved to -3 2, returns to other at -5 0.
        assertEquals(other.getLocation().toString(), free.getLocation().toString());
    }
}
