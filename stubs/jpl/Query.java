// Stand-in for JPL 3's jpl.Query, whose native library no registry serves: the members that Main
// calls, handed on to JPL 7's org.jpl7.Query (Debian's swi-prolog-java).
package jpl;

import java.util.Hashtable;
import java.util.Map;

public class Query {

    private org.jpl7.Query query;

    public Query(String goal) {
        this.query= new org.jpl7.Query(goal);
    }

    /**
     * Runs the goal anew at each call, then closes the query.
     */
    public boolean hasSolution() {
        return this.query.hasSolution();
    }

    /**
     * Null where the goal has no solution.
     */
    public Hashtable oneSolution() {
        Map solution= this.query.oneSolution();
        // Values are org.jpl7 terms, not JPL 3's jpl.Term.
        return solution == null ? null : new Hashtable(solution);
    }

    /**
     * Opens the query where it is not open; it stays open until its solutions run out.
     */
    public boolean hasMoreSolutions() {
        return this.query.hasMoreSolutions();
    }

    public Hashtable nextSolution() {
        return new Hashtable(this.query.nextSolution());
    }
}
