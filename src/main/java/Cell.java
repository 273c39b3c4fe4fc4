/*
 * Holds a grid square's land and contents and keeps its tooltip and drawing in step: every setter
 * or add/remove changes one list, then contentsChanged() rebuilds the tooltip and repaints.
 * paintComponent draws in layers from those lists: the land's background colour, a square for any
 * building, a small square for any object, then each agent.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * One cell of the grid, 40 px a side: shows its land, and the buildings, objects and agents on it.
 * Agents change it from the play thread while it paints, so its lists are copied on write.
 */
public class Cell extends JPanel {

    private int row;
    private int column;
    /**
     * Null until setLand(), and the tooltip shows null until then.
     */
    private String land;
    private List buildings= new CopyOnWriteArrayList();
    private List objects= new CopyOnWriteArrayList();
    private List agents= new CopyOnWriteArrayList();

    public Cell(int row, int column) {
        this.row= row;
        this.column= column;
        setPreferredSize(new Dimension(40, 40));
        setBorder(new LineBorder(new Color(60, 60, 60), 1, false));
    }

    public int getRow() {
        return this.row;
    }

    public int getColumn() {
        return this.column;
    }

    public String getLand() {
        return this.land;
    }

    public List getBuildings() {
        return this.buildings;
    }

    public List getObjects() {
        return this.objects;
    }

    public List getAgents() {
        return this.agents;
    }

    public void setLand(String land) {
        this.land= land;
        // land must not be null; any land outside these four names gets grey.
        if(land.equals("plain")) setBackground(new Color(120, 160, 80));
        else if(land.equals("forest")) setBackground(new Color(30, 100, 40));
        else if(land.equals("water")) setBackground(new Color(40, 80, 170));
        else if(land.equals("mountain")) setBackground(new Color(130, 110, 90));
        else setBackground(new Color(128, 128, 128));
        contentsChanged();
    }

    public void addBuilding(Obj building) {
        this.buildings.add(building);
        contentsChanged();
    }

    public void addObject(Obj obj) {
        this.objects.add(obj);
        contentsChanged();
    }

    public void removeObject(Obj obj) {
        // Obj does not override equals, so this removes that very instance, and only its first
        // occurrence.
        this.objects.remove(obj);
        contentsChanged();
    }

    public void addAgent(Agent agent) {
        this.agents.add(agent);
        contentsChanged();
    }

    public void removeAgent(Agent agent) {
        this.agents.remove(agent);
        contentsChanged();
    }

    private void contentsChanged() {
        // A forest cell at row 2, column 3 holding sword1 of type sword and agent ana gives "[2,3]
        // forest, sword1 (sword), ana".
        String text= this + " " + this.land;
        for(Object building : this.buildings) text+= ", " + building;
        for(Object obj : this.objects) text+= ", " + obj;
        for(Object agent : this.agents) text+= ", " + ((Agent)agent).getName();
        setToolTipText(text);
        repaint();
    }

    public String toString() {
        return "[" + this.row + "," + this.column + "]";
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Only presence is drawn, not count: three buildings look like one.
        if(!this.buildings.isEmpty()) {
            g.setColor(new Color(150, 60, 40));
            g.fillRect(5, 5, 30, 30);
        }
        if(!this.objects.isEmpty()) {
            g.setColor(new Color(230, 200, 40));
            g.fillRect(27, 27, 9, 9);
        }
        // Every agent is drawn at the same spot, so the last one in the list covers the others.
        for(Object o : this.agents) {
            Agent agent= (Agent)o;
            g.setColor(agent.getColor());
            g.fillOval(10, 10, 20, 20);
            String dir= agent.getDir();
            // Direction e gives dx 1 and dy 0, a line from the centre (20,20) to (37,20); any
            // direction other than n, s, e or w gives a zero-length line.
            int dx= dir.equals("e") ? 1 : (dir.equals("w") ? -1 : 0);
            int dy= dir.equals("s") ? 1 : (dir.equals("n") ? -1 : 0);
            g.drawLine(20, 20, 20 + 17 * dx, 20 + 17 * dy);
            g.setColor(new Color(0, 0, 0));
            // A name must have at least one character, or substring throws while painting.
            g.drawString(agent.getName().substring(0, 1).toUpperCase(), 16, 25);
        }
    }
}
