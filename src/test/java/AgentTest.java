/*
 * Checks Agent against real Cells without the game running: JUnit builds fresh cells and a fresh
 * agent ana for each test, so no state carries from one test to the next.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AgentTest {

    private Cell from= new Cell(1, 1);
    private Cell to= new Cell(1, 2);
    private Agent agent= new Agent("ana", from, "e");

    @Test
    public void movingLeavesTheOldCellAndThingsTravelWithTheAgent() {
        Obj sword= new Obj("sword1", "sword");
        // The sword is put on the cell first, so pickup has something to remove from there.
        from.addObject(sword);
        agent.pickup(sword);
        assertFalse(from.getObjects().contains(sword));
        assertTrue(agent.getCarried().contains(sword));

        agent.moveTo(to);
        assertFalse(from.getAgents().contains(agent));
        assertTrue(to.getAgents().contains(agent));
        assertEquals(to, agent.getPos());

        agent.drop(sword);
        assertTrue(to.getObjects().contains(sword));
        assertFalse(agent.getCarried().contains(sword));
        // Only what it carries is dropped, and names that Main doesn't know come as null.
        agent.drop(sword);
        // The second drop finds nothing in carried, so the cell keeps a single sword.
        assertEquals(1, to.getObjects().size());
        agent.pickup(null);
        agent.drop(null);
        agent.attack(null);
    }

    @Test
    public void resetClearsTheMarksOfTheTurn() {
        // bea stands on the to cell, and only ana's marks change.
        agent.attack(new Agent("bea", to, "w"));
        agent.attacked(true);
        // harmed outranks attacked in the state text.
        assertEquals("conscious, harmed", agent.getState());
        agent.reset();
        assertEquals("conscious", agent.getState());
        assertEquals("", agent.getAction());
        agent.attacked(false);
        assertEquals("conscious, attacked", agent.getState());
    }

    @Test
    public void unconsciousLastsUntilConscious() {
        agent.becomesUnconscious();
        assertEquals("falls unconscious", agent.getState());
        // reset clears falls unconscious, but unconscious survives it.
        agent.reset();
        agent.remainsUnconscious();
        assertTrue(agent.unconscious());
        assertEquals("unconscious", agent.getState());
        agent.becomesConscious();
        assertFalse(agent.unconscious());
    }
}
