/**
 * A building or an object of the game, by its name and type.
 */
public class Obj {

    /**
     * Obj has no equals, so lists find an Obj by identity, not by name.
     */
    private String name;
    private String type;

    public Obj(String name, String type) {
        this.name= name;
        this.type= type;
    }

    public String getName() {
        return this.name;
    }

    public String toString() {
        return this.name + " (" + this.type + ")";
    }
}
