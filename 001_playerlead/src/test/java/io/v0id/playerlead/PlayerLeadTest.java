/*
 * Runs every shared job with the isLeashed metadata as the mark, and adds two jobs. In the first,
 * a move by a player whose anchor is not on a lead only draws the action-bar warning, while a
 * player whose anchor is on a lead lands back at the anchor. In the second, the forty-first sneak
 * toggle frees the player.
 */
package io.v0id.playerlead;

import static org.bukkit.Material.LEAD;
import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.jupiter.api.Test;

/** The shared jobs, with marks, and the jobs only this part offers. */
class PlayerLeadTest extends SharedJobsTest {
    PlayerLeadTest() throws Exception { }

    @Override
    void assertMark(Player player, boolean marked) { assertEquals(marked, player.hasMetadata("isLeashed"), player.getName()); }

    @Test
    void markedPlayerMoveShowsActionBarAndEndsOnLeashedAnchor() throws Exception {
        call(new PlayerMoveEvent(far, at(12, 0, 0, 0)));
        assertNull(far.spigot().getLastMessage());
        hold(leader, LEAD);
        call(new PlayerMoveEvent(near, at(6, 0, 0, 0)));
        assertEquals("ACTION_BAR: Spam sneak to free yourself!", near.spigot().getLastMessage());
        assertEquals(6, near.getLocation().getX());
        anchorOf(near).setLeashHolder(leader);
        call(new PlayerMoveEvent(near, at(9, 6, 90, 10)));
        // The anchor stayed at near's spawn, x 5, when near walked to 6, so near lands at 5 64 0
        // but keeps the move's yaw 90 and pitch 10.
        assertEquals("(5 64 0, yaw 90, pitch 10)", near.getLocation().toString());
    }

    @Test
    void fortyFirstSneakToggleFreesThePlayer() throws Exception {
        hold(leader, LEAD);
        anchorOf(near).setLeashHolder(leader);
        sneak(near, 40);
        assertMark(near, true);
        assertNotNull(anchorOf(near));
        sneak(near, 1);
        assertEquals("ACTION_BAR: You freed yourself!", near.spigot().getLastMessage());
        assertNull(anchorOf(near));
        assertMark(near, false);
    }
}
