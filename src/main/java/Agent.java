/*
 * Records what the game reports for one agent and mirrors it on screen: each mutator sets a flag
 * or two, writes a short action text, then calls changed(), which refreshes the info panel and
 * repaints the cell the agent stands on at that moment. Agent and cell refer to each other, and
 * the constructor and moveTo keep the cell's agent list and pos in step.
 */
import java.awt.Color;
import java.util.ArrayList;

/**
 * An agent of the game on its cell: its direction, what it carries, this turn's action and marks
 * (attacking, attacked, harmed, falls unconscious), which reset() clears, and whether it is
 * unconscious, which lasts until becomesConscious(). Every change shows on its cell and in its
 * info panel.
 */
public class Agent {

    private String name;
    private Cell pos;
    private String dir;
    /**
     * Live list handed out by getCarried(); changes made through it skip changed(), so nothing
     * repaints.
     */
    private ArrayList carried= new ArrayList();
    private String action= "";
    private boolean attacking;
    private boolean attacked;
    private boolean harmed;
    private boolean fallsUnconscious;
    private boolean unconscious;
    private AgentInfoPanel infoPanel;

    public Agent(String name, Cell pos, String dir) {
        this.name= name;
        this.pos= pos;
        this.dir= dir;
        // Created before the cell learns of the agent, since every later changed() uses it; the
        // constructor never fills its label, so it stays empty until the first change.
        this.infoPanel= new AgentInfoPanel(this);
        pos.addAgent(this);
    }

    public String getName() {
        return this.name;
    }

    public Cell getPos() {
        return this.pos;
    }

    public String getDir() {
        return this.dir;
    }

    public ArrayList getCarried() {
        return this.carried;
    }

    public String getAction() {
        return this.action;
    }

    public AgentInfoPanel getInfoPanel() {
        return this.infoPanel;
    }

    public String getState() {
        // falls unconscious outranks unconscious, and harmed outranks attacked: after
        // becomesUnconscious() then attacked(true) the state reads "falls unconscious, harmed".
        String state= this.fallsUnconscious ? "falls unconscious" : (this.unconscious ? "unconscious" : "conscious");
        if(this.harmed) return state + ", harmed";
        if(this.attacked) return state + ", attacked";
        return state;
    }

    public Color getColor() {
        // Checked in order, so an unconscious agent shows grey even when harmed, and the attacking
        // colour shows only when no other mark is set.
        if(this.unconscious) return new Color(110, 110, 110);
        if(this.harmed) return new Color(220, 30, 30);
        if(this.attacked) return new Color(240, 150, 30);
        if(this.attacking) return new Color(230, 230, 230);
        return new Color(240, 230, 60);
    }

    /**
     * Leaves unconscious set, which is how unconsciousness outlasts the turn.
     */
    public void reset() {
        this.action= "";
        this.attacking= false;
        this.attacked= false;
        this.harmed= false;
        this.fallsUnconscious= false;
        changed();
    }

    public void attacked(boolean harmed) {
        this.attacked= true;
        // Overwrites rather than accumulates: attacked(true) then attacked(false) in one turn
        // leaves the agent attacked but not harmed.
        this.harmed= harmed;
        changed();
    }

    // The victim, or the object below, is null where Main doesn't know its name.
    public void attack(Agent victim) {
        // Only the attacker's marks change; the victim is marked by its own attacked() call.
        this.attacking= true;
        this.action= "attacks " + (victim == null ? "someone" : victim.getName());
        changed();
    }

    public void pickup(Obj obj) {
        if(obj != null) {
            // The object leaves the current cell's list and joins carried; the action text is set
            // even when obj is null.
            this.pos.removeObject(obj);
            this.carried.add(obj);
        }
        this.action= "picks up " + (obj == null ? "something" : obj.getName());
        changed();
    }

    public void drop(Obj obj) {
        // Only an object actually carried goes back on the cell, so dropping it twice leaves one
        // copy there.
        if(obj != null && this.carried.remove(obj))
            this.pos.addObject(obj);
        this.action= "drops " + (obj == null ? "something" : obj.getName());
        changed();
    }

    public void turn(String dir) {
        this.dir= dir;
        this.action= "turns " + dir;
        changed();
    }

    public void moveTo(Cell cell) {
        // The old cell must drop the agent before pos moves, because removeAgent repaints that
        // cell; changed() below repaints only the new one.
        this.pos.removeAgent(this);
        this.pos= cell;
        cell.addAgent(this);
        // A cell prints as [row,column], giving for example "moves to [1,2]".
        this.action= "moves to " + cell;
        changed();
    }

    public boolean unconscious() {
        return this.unconscious;
    }

    public void becomesUnconscious() {
        this.unconscious= true;
        // Sets both flags; reset() clears fallsUnconscious, and remainsUnconscious() then keeps
        // only unconscious.
        this.fallsUnconscious= true;
        changed();
    }

    public void remainsUnconscious() {
        this.unconscious= true;
        changed();
    }

    public void becomesConscious() {
        this.unconscious= false;
        changed();
    }

    private void changed() {
        this.infoPanel.updateAgentInfo();
        // Repaints only the current cell, whose paintComponent reads getColor() and getDir().
        this.pos.repaint();
    }
}
