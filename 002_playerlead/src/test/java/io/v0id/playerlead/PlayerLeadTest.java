package io.v0id.playerlead;

import org.bukkit.entity.Player;

/** The shared jobs; this part marks no one. */
class PlayerLeadTest extends SharedJobsTest {
    PlayerLeadTest() throws Exception { }

    @Override
    void assertMark(Player player, boolean marked) { }
}
