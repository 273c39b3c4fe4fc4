/*
 * Drives the real window against the live Prolog game and checks it through jpl queries: the grid
 * against n_of_arrows, n_of_columns, cell_land and at/is_a, agents' cells and carried objects
 * against ag_attr, and the turn counter against turn. Play is toggled by clicking the window's
 * play button on the Swing event thread while the test thread sleeps and polls turn. Private
 * widgets are reached by reflection, and the last test moves the real mouse with Robot.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import jpl.Query;

import org.junit.Test;

/**
 * Runs the window on the game in the folder the tests run in (stubs/), under a screen such as
 * xvfb-run's.
 */
public class MainTest {

    @Test
    public void startLaysOutTheGridWithItsLandBuildingsAndObjects() {
        Main main= new Main();
        // Arr is the row count and Col the column count; cells are numbered from 1 along both.
        Hashtable dimensions= new Query("(n_of_arrows(Arr), n_of_columns(Col))").oneSolution();
        int rows= Integer.parseInt(dimensions.get("Arr").toString());
        int columns= Integer.parseInt(dimensions.get("Col").toString());
        for(int i= 1; i <= rows; i++) {
            for(int j= 1; j <= columns; j++) {
                Cell cell= main.findCell(i, j);
                assertEquals(i, cell.getRow());
                assertEquals(j, cell.getColumn());
                Hashtable land= new Query("cell_land([" + i + "," + j + "], Land)").oneSolution();
                assertEquals(land.get("Land").toString(), cell.getLand());
            }
        }
        assertPlaced(main, "building");
        assertPlaced(main, "object");
        main.dispose();
    }

    @Test
    public void playRunsTurnsUntilPausedAndGoesOnWhenPlayedAgain() throws Exception {
        Main main= new Main();
        JButton playButton= (JButton)field(main, "playButton");
        // The first click starts play, and the helper's click pauses it once turn reaches 12.
        SwingUtilities.invokeAndWait(playButton::doClick);
        int pausedAt= playUntilTurnAndPause(playButton, 12);
        // A second with no change shows the pause holds, and the label must agree with Prolog.
        Thread.sleep(1000);
        assertEquals(pausedAt, gameTurn());
        assertEquals(Integer.toString(pausedAt), ((JLabel)field(main, "turnLabel")).getText());

        Query qAgent= new Query("ag_attr(Name, pos, [Arr, Col])");
        int agents= 0;
        while(qAgent.hasMoreSolutions()) {
            Hashtable agentSolution= qAgent.nextSolution();
            Agent agent= main.findAgent(agentSolution.get("Name").toString());
            // An agent's Arr and Col name its row and column.
            assertEquals(main.findCell(Integer.parseInt(agentSolution.get("Arr").toString()),
                                       Integer.parseInt(agentSolution.get("Col").toString())), agent.getPos());
            ArrayList carried= new ArrayList();
            for(Object obj : agent.getCarried()) carried.add(((Obj)obj).getName());
            Query qHas= new Query("ag_attr(" + agent.getName() + ", has, [_Type, Obj])");
            ArrayList has= new ArrayList();
            while(qHas.hasMoreSolutions()) has.add(qHas.nextSolution().get("Obj").toString());
            // Compared as lists of names, so carried must hold the same objects in the same order
            // as ag_attr's has facts.
            assertEquals(has, carried);
            agents++;
        }
        assertTrue(agents > 0);

        // Each play runs on a thread of its own, which must give its Prolog engine back when
        // paused: a dozen plays outrun JPL's pool of engines.
        for(int plays= 0; plays < 12; plays++) {
            SwingUtilities.invokeAndWait(playButton::doClick);
            // Each round needs at least one turn beyond the last pause.
            int turn= playUntilTurnAndPause(playButton, pausedAt + 1);
            assertTrue("play " + (plays + 2) + " runs a turn", turn > pausedAt);
            pausedAt= turn;
        }

        // Pause and play again in one event while a turn runs: that loop goes on alone.
        SwingUtilities.invokeAndWait(playButton::doClick);
        Thread.sleep(500);
        SwingUtilities.invokeAndWait(() -> { playButton.doClick(0); playButton.doClick(0); });
        Thread.sleep(500);
        int loops= 0;
        for(StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for(StackTraceElement frame : stack) if(frame.getMethodName().equals("playGame")) loops++;
        assertEquals(1, loops);
        // Target 0 means no wait: the click pauses at once so the loop stops before dispose().
        playUntilTurnAndPause(playButton, 0);
        main.dispose();
    }

    @Test
    public void clickOnAnAgentsPanelScrollsTheGridToItsCell() throws Exception {
        Main main= new Main();
        SwingUtilities.invokeAndWait(() -> main.setVisible(true));
        main.updateInterface();
        Robot robot= new Robot();
        JScrollPane scrollGridPane= (JScrollPane)field(main, "scrollGridPane");
        // bruno's cell lies inside the scroll range, dani's by the map's left border.
        for(String name : new String[] {"bruno", "dani"}) {
            Agent agent= main.findAgent(name);
            // Waits for layout and painting so the label's screen position is final.
            robot.waitForIdle();
            Component label= agent.getInfoPanel().getComponent(0);
            Point at= label.getLocationOnScreen();
            // Presses at the centre of the panel's first child, its label.
            robot.mouseMove(at.x + label.getWidth() / 2, at.y + label.getHeight() / 2);
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            robot.waitForIdle();
            Cell cell= agent.getPos();
            // Centre of the cell along each axis, with the cell's size as the base of the
            // tolerance.
            assertCentred(scrollGridPane.getVerticalScrollBar(), cell.getY() + cell.getHeight() / 2, cell.getHeight());
            assertCentred(scrollGridPane.getHorizontalScrollBar(), cell.getX() + cell.getWidth() / 2, cell.getWidth());
        }
        main.dispose();
    }

    // The cell's centre stands within half a cell of the middle of the view, or the bar is at the
    // edge of its range.
    private void assertCentred(JScrollBar bar, int cellCentre, int cellSize) {
        // With a visible amount of 400 and a cell centre of 100, min(-100, maximum - 400) is -100,
        // which the next line raises to a minimum of 0, the case of a cell by the left border;
        // with maximum 2000 and centre 1900, min(1700, 1600) gives 1600, the far end.
        int centred= Math.min(cellCentre - bar.getVisibleAmount() / 2, bar.getMaximum() - bar.getVisibleAmount());
        // The tolerance is half a cell, 20 px for a 40 px cell.
        assertEquals(Math.max(bar.getMinimum(), centred), bar.getValue(), cellSize / 2);
    }

    private int playUntilTurnAndPause(JButton playButton, int turn) throws Exception {
        // Polls every 100 ms for at most 200 rounds, about 20 s, then clicks anyway; the caller's
        // assertion catches a turn that never came.
        for(int waited= 0; gameTurn() < turn && waited < 200; waited++) Thread.sleep(100);
        SwingUtilities.invokeAndWait(playButton::doClick);
        // The second lets a turn already running finish before turn is read.
        Thread.sleep(1000);
        return gameTurn();
    }

    private int gameTurn() {
        // Assumes turn/1 has a solution; otherwise oneSolution gives null and this throws.
        return Integer.parseInt(new Query("turn(Turn)").oneSolution().get("Turn").toString());
    }

    private Object field(Main main, String name) throws Exception {
        // Renaming a field of Main breaks these tests only at run time, with NoSuchFieldException.
        Field field= Main.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(main);
    }

    private void assertPlaced(Main main, String kind) {
        // Joins at/2 with is_a so only things of the given kind are listed, with Arr and Col
        // naming their cell.
        Query qThing= new Query("(at([Type, Name], [Arr, Col]), is_a(Type, " + kind + "))");
        int placed= 0;
        while(qThing.hasMoreSolutions()) {
            Hashtable thing= qThing.nextSolution();
            Cell cell= main.findCell(Integer.parseInt(thing.get("Arr").toString()),
                                     Integer.parseInt(thing.get("Col").toString()));
            // Any kind other than building is looked up among the cell's objects.
            List things= kind.equals("building") ? cell.getBuildings() : cell.getObjects();
            boolean found= false;
            for(Object obj : things)
                found= found || ((Obj)obj).getName().equals(thing.get("Name").toString());
            assertTrue(thing.get("Name") + " on its cell", found);
            placed++;
        }
        // A game with nothing of this kind fails rather than passing vacuously.
        assertTrue(placed > 0);
    }
}
