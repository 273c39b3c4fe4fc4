import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.List;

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

    private void assertPlaced(Main main, String kind) {
        Query qThing= new Query("(at([Type, Name], [Arr, Col]), is_a(Type, " + kind + "))");
        int placed= 0;
        while(qThing.hasMoreSolutions()) {
            Hashtable thing= qThing.nextSolution();
            Cell cell= main.findCell(Integer.parseInt(thing.get("Arr").toString()),
                                     Integer.parseInt(thing.get("Col").toString()));
            List things= kind.equals("building") ? cell.getBuildings() : cell.getObjects();
            boolean found= false;
            for(Object obj : things)
                found= found || ((Obj)obj).getName().equals(thing.get("Name").toString());
            assertTrue(thing.get("Name") + " on its cell", found);
            placed++;
        }
        assertTrue(placed > 0);
    }
}
