/*
 * Shows a Swing window for a grid world whose state lives in a Prolog program that it reaches
 * through JPL queries. The constructor builds the panels, then initGrid consults the Prolog files,
 * lays out one Cell per grid square and places buildings and objects, and initGame runs start_env.
 * The play button flips a volatile flag and starts a background thread that runs run_one_turn
 * repeatedly and then, on the event thread, reads the turn number, new agents and each agent's
 * pending action back from Prolog and applies them. Clicking an agent's info panel scrolls the
 * grid so that agent's cell is centred. findCell depends on the grid panel holding its cells in
 * row-major order.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import jpl.Query;

public class Main extends javax.swing.JFrame {

    private JSplitPane jSplitPaneGridInfo= new JSplitPane();
    private JScrollPane scrollGridPane= new JScrollPane();
    private JPanel gridPanel= new JPanel();
    private JPanel agentsInfoPanel= new JPanel();
    private JPanel gameInfoPanel= new JPanel();
    private JPanel turnPanel= new JPanel();
    private JLabel turnLabel= new JLabel();
    private JPanel rightPanel= new JPanel();
    private JButton jButton1;
    private JPanel jPanel5;
    private JPanel controlPanel = new JPanel();
    private JButton playButton= new JButton();

    /**
     * Holds Agent instances, appended only by incorporateAgents. The play threads also lock on
     * this list so that only one playGame loop runs at a time.
     */
    private ArrayList agents= new ArrayList();
    /**
     * Holds only the objects found in initGrid, not the buildings, so findObject can resolve
     * object names that appear in agent actions.
     */
    private ArrayList objects= new ArrayList();
    /**
     * Volatile because the button handler writes it on the event thread while the play thread
     * reads it between turns.
     */
    private volatile boolean play= false;
    /**
     * Number of grid rows, read from the n_of_arrows fact. Together with numOfColumns it sets the
     * grid layout.
     */
    private int numOfArrows;
    /**
     * Row stride that findCell uses to turn a (row, column) pair into a component index.
     */
    private int numOfColumns;

    public static void main(String[] args) {
        Main inst = new Main();
        inst.setVisible(true);
    }
    
    /**
     * initGrid consults the Prolog files before initGame queries start_env. Run in this order,
     * every query sees the predicates those files load.
     */
    public Main() {
        initGUI();
        initGrid();
        initGame();
    }
    
    private void initGUI() {
        try {
	   setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            pack();
            setSize(1000, 400);
            setExtendedState(JFrame.MAXIMIZED_BOTH);
            getContentPane().setBackground(new Color(0, 0, 0));
            // With the content pane's default BorderLayout, the "Center" and "South" name
            // constraints place the split pane and the control panel in those regions.
            this.getContentPane().add("Center", jSplitPaneGridInfo);
            jSplitPaneGridInfo.setBackground(new Color(0, 0, 0));
            jSplitPaneGridInfo.setDividerSize(5);
            jSplitPaneGridInfo.setOpaque(false);
            jSplitPaneGridInfo.setBorder(new LineBorder(new Color(80, 80, 80), 1, false));
            jSplitPaneGridInfo.setPreferredSize(new java.awt.Dimension(384, 229));
            scrollGridPane.setViewportView(gridPanel);
            // The "left" and "right" constraints put the scrolling grid and the info column into
            // the split pane's two sides.
            jSplitPaneGridInfo.add(scrollGridPane, "left");
            scrollGridPane.setMinimumSize(new java.awt.Dimension(800, 22));
            scrollGridPane.setPreferredSize(new java.awt.Dimension(1060, 22));
            scrollGridPane.setOpaque(false);
            scrollGridPane.setBackground(new java.awt.Color(0,0,0));
            scrollGridPane.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
            rightPanel.setBackground(new Color(0,0,0));
            BoxLayout gameInfoPanelLayout= new BoxLayout(gameInfoPanel,BoxLayout.Y_AXIS);
            gameInfoPanel.setLayout(gameInfoPanelLayout);
            gameInfoPanel.setBackground(new Color(0,0,0));
            gameInfoPanel.add(turnPanel);
            JLabel turnTextLabel= new JLabel("Turn");
            JPanel turnHeadingPanel= new JPanel();
            turnHeadingPanel.setMinimumSize(new java.awt.Dimension(0,10));
            turnHeadingPanel.setMaximumSize(new java.awt.Dimension(1000,25));
            turnHeadingPanel.add(turnTextLabel);
            turnLabel.setText("0");
            BoxLayout turnPanelLayout= new BoxLayout(turnPanel,BoxLayout.Y_AXIS);
            turnPanel.setLayout(turnPanelLayout);
            turnPanel.setBackground(new Color(0,0,0));
            turnPanel.add(turnHeadingPanel);
            turnHeadingPanel.setBackground(new Color(60,70,85));
            JPanel turnBodyPanel= new JPanel();
            turnBodyPanel.add(turnLabel);
            turnPanel.add(turnBodyPanel);
            turnBodyPanel.setOpaque(false);
            turnTextLabel.setBackground(new Color(128,128,128));
            turnTextLabel.setFont(new java.awt.Font("Old English Text MT",0,18));
            turnTextLabel.setBounds(70,5,34,19);
            turnTextLabel.setForeground(new Color(192,192,192));
            turnLabel.setFont(new java.awt.Font("Old English Text MT",0,24));
            turnLabel.setBackground(new Color(255,255,255));
            turnLabel.setForeground(new Color(106,106,106));
            turnPanel.setMinimumSize(new java.awt.Dimension(0, 100));
            turnPanel.setMaximumSize(new java.awt.Dimension(1000, 100));
            rightPanel.setLayout(new java.awt.BorderLayout());
            gameInfoPanel.setBorder(new LineBorder(new Color(128,128,128), 1, true));
            // The agents panel fills the centre of the right column, and gameInfoPanel (turn
            // display) is added at its north edge further down.
            rightPanel.add("Center", agentsInfoPanel);
            jSplitPaneGridInfo.add(rightPanel, "right");
            getContentPane().add("South", controlPanel);
            // Stacks the "Agents" heading above one info panel per agent, which incorporateAgents
            // adds as agents appear.
            BoxLayout agentsInfoPanelLayout= new BoxLayout(agentsInfoPanel,BoxLayout.Y_AXIS);
            agentsInfoPanel.setLayout(agentsInfoPanelLayout);
            agentsInfoPanel.setSize(150, 239);
            agentsInfoPanel.setMaximumSize(new java.awt.Dimension(150, 32767));
            agentsInfoPanel.setBackground(new Color(0,0,0));
            agentsInfoPanel.setBorder(new LineBorder(new Color(128,128,128), 1, true));
            JLabel agentsTextLabel= new JLabel("Agents");
            agentsTextLabel.setFont(new java.awt.Font("Old English Text MT",0,18));
            JPanel agentsHeadingPanel= new JPanel();
            agentsHeadingPanel.setBackground(new Color(60,70,85));
            agentsHeadingPanel.setMinimumSize(new java.awt.Dimension(0,10));
            agentsHeadingPanel.setMaximumSize(new java.awt.Dimension(1000,30));
            agentsHeadingPanel.add(agentsTextLabel);
            agentsTextLabel.setForeground(new Color(192,192,192));
            agentsInfoPanel.add(agentsHeadingPanel);
            this.rightPanel.add(gameInfoPanel, "North");
            gridPanel.setBackground(new Color(0,0,0));
            gridPanel.setForeground(new Color(192,192,192));
            controlPanel.setBackground(new Color(0,0,0));
            controlPanel.setForeground(new Color(0,0,0));
            controlPanel.add(playButton);
            // The play and pause icons are loaded from the classpath root.
            playButton.setIcon(new ImageIcon(getClass().getClassLoader().getResource("play_img.jpg")));
            playButton.setOpaque(false);
            playButton.setBackground(new Color(0,0,0));
            playButton.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
            // The listener only forwards to playButtonActionPerformed, which toggles play and
            // pause.
            playButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                   playButtonActionPerformed(evt);
                }
            });
        } catch(Exception e) {
            // Any exception during setup is printed, and the remaining setup steps are skipped.
            // The constructor then carries on with initGrid on a partly built window.
            e.printStackTrace();
        }
    }
    
    private void initGrid() {
        // Consult results are only printed, so a failed load does not stop start-up; it shows up
        // later when queries find no solution.
        Query qConsultComarca= new Query("consult('comarca.pl')");
        System.out.println("consult(comarca.pl)  " + (qConsultComarca.hasSolution() ? "succeeded" : "failed"));

        Query qConsultGame= new Query("consult('game.pl')");
        System.out.println("consult(game.pl)  " + (qConsultGame.hasSolution() ? "succeeded" : "failed"));
        
        // One conjunctive query binds both sizes. JPL returns the bindings as terms, so each is
        // read through toString and parseInt.
        Query qDimensions= new Query("(n_of_arrows(Arr), n_of_columns(Col))");
        java.util.Hashtable dimensionsSolution= qDimensions.oneSolution();
        numOfArrows= Integer.parseInt(dimensionsSolution.get("Arr").toString());
        numOfColumns= Integer.parseInt(dimensionsSolution.get("Col").toString());
        // GridLayout fills row-major, so with the row loop outermost, cell (i, j) lands at index
        // (i-1)*numOfColumns + (j-1). With 3 columns, cell (2,1) is component 3.
        gridPanel.setLayout(new java.awt.GridLayout(numOfArrows, numOfColumns));
        for(int i= 1; i <= numOfArrows; i++) {
            for(int j= 1; j <= numOfColumns; j++) {
                // Grid coordinates are 1-based on both axes, matching the Prolog facts.
                String sqCellLand= "cell_land([" + i + "," + j + "], Land)";
                System.out.println(sqCellLand);
                Query qCellLand= new Query(sqCellLand);
                // Every square must have a cell_land fact, since a missing one leaves oneSolution
                // with nothing to call get on.
                String cellLand= qCellLand.oneSolution().get("Land").toString();
                Cell currentCell= new Cell(i, j);
                currentCell.setLand(cellLand);
                gridPanel.add(currentCell);
            }
        }

        // Walks every at/2 fact whose type is a building and attaches a new Obj to the cell at
        // that position. Buildings are not stored in objects.
        Query qBuilding= new Query("(at([BuilType, BuilName], [Arr, Col]), is_a(BuilType, building))");
        while(qBuilding.hasMoreSolutions()) {
            java.util.Hashtable buildingSolution= qBuilding.nextSolution();
            Cell builPos= findCell(Integer.parseInt(buildingSolution.get("Arr").toString()),
                                    Integer.parseInt(buildingSolution.get("Col").toString()));
            Obj building= new Obj(buildingSolution.get("BuilName").toString(),
                                    buildingSolution.get("BuilType").toString());
            builPos.addBuilding(building);
        }

        // Objects are recorded twice: in the objects list so actions can look them up by name, and
        // on their starting cell.
        Query qObject= new Query("(at([ObjType, ObjName], [Arr, Col]), is_a(ObjType, object))");
        while(qObject.hasMoreSolutions()) {
            java.util.Hashtable objectSolution= qObject.nextSolution();
            Cell objPos= findCell(Integer.parseInt(objectSolution.get("Arr").toString()),
                                  Integer.parseInt(objectSolution.get("Col").toString()));
            Obj obj= new Obj(objectSolution.get("ObjName").toString(),
                                    objectSolution.get("ObjType").toString());
            this.objects.add(obj);
            objPos.addObject(obj);
        }
    }

    private void initGame() {
        // The start_env outcome is only printed; the window opens either way.
        Query qStartGame= new Query("start_env");
        System.out.println("start_env  " + (qStartGame.hasSolution() ? "succeeded" : "failed"));
    }

    private void focus(Cell targetPos) {
        // Uses the first cell's size for every cell, which holds because GridLayout gives all
        // cells equal size. The grid must have at least one cell. The prints below only log the
        // measurements.
        Cell aCell= (Cell)(gridPanel.getComponent(0));
        Dimension aCellSize= aCell.getSize();
        System.out.println("aCellSize = " + Double.toString(aCellSize.getHeight()) + "," +
                           Double.toString(aCellSize.getWidth()));
        Dimension scrollGridPaneSize= scrollGridPane.getSize();
        System.out.println("scrollGridPaneSize = " + Double.toString(scrollGridPaneSize.getHeight()) + "," +
                           Double.toString(scrollGridPaneSize.getWidth()));

        System.out.println("VerticalScrollBar range = " + Integer.toString(scrollGridPane.getVerticalScrollBar().getMinimum()) + "," +
                                                          Integer.toString(scrollGridPane.getVerticalScrollBar().getMaximum()));
        System.out.println("HorizontalScrollBar range = " + Integer.toString(scrollGridPane.getHorizontalScrollBar().getMinimum()) + "," +
                                                            Integer.toString(scrollGridPane.getHorizontalScrollBar().getMaximum()));
        System.out.println("Vert and Horiz Scroll Values = " + Integer.toString(scrollGridPane.getVerticalScrollBar().getValue()) + "," +
                                                               Integer.toString(scrollGridPane.getHorizontalScrollBar().getValue()));
        System.out.println("Vert and Horiz Scroll Visible Amounts = " + Integer.toString(scrollGridPane.getVerticalScrollBar().getVisibleAmount()) + "," +
                                                                        Integer.toString(scrollGridPane.getHorizontalScrollBar().getVisibleAmount()));

	// A point can be centred only if it lies at least half a viewport from each edge of the grid.
	// These bounds clamp the target.
	double minimumVerticalPoint= scrollGridPaneSize.getHeight() / 2;
	double maximumVerticalPoint= gridPanel.getHeight() - scrollGridPaneSize.getHeight() / 2;
	double minimumHorizontalPoint= scrollGridPaneSize.getWidth() / 2;
	double maximumHorizontalPoint= gridPanel.getWidth() - scrollGridPaneSize.getWidth() / 2;
	// Centre of the target cell in grid pixels: with 40-pixel cells, row 3 gives 3*40 - 20 = 100.
	double targetVertical= (targetPos.getRow() * aCellSize.getHeight()) - (aCellSize.getHeight() / 2);
	double targetHorizontal= (targetPos.getColumn() * aCellSize.getWidth()) - (aCellSize.getWidth() / 2);

	// Clamps the target centre into the range that can be centred. With a 400-pixel viewport over
	// a 1000-pixel grid the range is 200..800, so 100 becomes 200.
	double targetVerticalInRange= maxDouble(minDouble(targetVertical, maximumVerticalPoint), minimumVerticalPoint);
	double targetHorizontalInRange= maxDouble(minDouble(targetHorizontal, maximumHorizontalPoint), minimumHorizontalPoint);

	double minimumVerticalScroll= scrollGridPane.getVerticalScrollBar().getMinimum();
	// The largest scroll value is the scrollbar maximum minus the visible amount, because the
	// value marks the top or left edge of the view.
	double maximumVerticalScroll= scrollGridPane.getVerticalScrollBar().getMaximum()
	                              - scrollGridPane.getVerticalScrollBar().getVisibleAmount();
	double minimumHorizontalScroll= scrollGridPane.getHorizontalScrollBar().getMinimum();
	double maximumHorizontalScroll= scrollGridPane.getHorizontalScrollBar().getMaximum()
	                                - scrollGridPane.getHorizontalScrollBar().getVisibleAmount();
	System.out.println("Max Vert and Horiz Scroll = " + (int)(maximumVerticalScroll) + "," +
	                                                    (int)(maximumHorizontalScroll));
	// Maps the clamped point linearly from the centrable range onto the scroll range. With range
	// 200..800, max 1000 and visible 400, a target of 500 gives (300*600)/600 = 300, leaving 500
	// at the viewport centre.
	double targetVerticalScroll= ((targetVerticalInRange - minimumVerticalPoint) * (maximumVerticalScroll - minimumVerticalScroll)) /
				     (maximumVerticalPoint - minimumVerticalPoint);
	double targetHorizontalScroll= ((targetHorizontalInRange - minimumHorizontalPoint) * (maximumHorizontalScroll - minimumHorizontalScroll)) /
				       (maximumHorizontalPoint - minimumHorizontalPoint);

        scrollGridPane.getVerticalScrollBar().setValue((int)(targetVerticalScroll));
        scrollGridPane.getHorizontalScrollBar().setValue((int)(targetHorizontalScroll));
    }

    /**
     * Linear search by exact name that returns the first match, or null when no agent has that
     * name.
     */
    public Agent findAgent(String agName) {
        for(int i= 0; i < this.agents.size(); i++) {
            Agent ag= (Agent)this.agents.get(i);
            if(ag.getName().equals(agName))
                return ag;
        }
        return null;
    }

    /**
     * Same linear name search over objects. Because buildings are not in the list, a building name
     * returns null.
     */
    public Obj findObject(String objName) {
        for(int i= 0; i < this.objects.size(); i++) {
            Obj obj= (Obj)this.objects.get(i);
            if(obj.getName().equals(objName))
                return obj;
        }
        return null;
    }

    /**
     * Turns 1-based (row, column) into the row-major component index laid out by initGrid. With 5
     * columns, (2,3) maps to 1*5 + 2 = 7. A position outside the grid makes getComponent throw.
     */
    public Cell findCell(int arr, int col) {
        return (Cell)gridPanel.getComponent((arr - 1) * this.numOfColumns + col - 1);
    }
    
    /**
     * Runs on the thread started by the play button, not the event thread, and loops until play is
     * cleared; each turn's view update runs on the event thread.
     */
    public void playGame() {
        // The same query object is re-run on every pass of the loop.
        Query qRunOneTurn= new Query("run_one_turn");
        // play is checked only between turns, so a pause takes effect after the current turn and
        // its view update finish.
        while(this.play) {
            System.out.println("run_one_turn  " + (qRunOneTurn.hasSolution() ? "succeeded" : "failed"));
            try {
                // invokeAndWait blocks this thread until the update has read the turn's results
                // from Prolog, so the next run_one_turn cannot start before that. A failure is
                // rethrown and ends the play thread.
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        updateInterface();
                    }
                });
            } catch(Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Runs on the event thread once per turn. New agents are added first so they are processed in
     * the same pass.
     */
    public void updateInterface() {
        Query qTurn= new Query("turn(Turn)");
        Hashtable turnSolution= qTurn.oneSolution();
        this.turnLabel.setText(turnSolution.get("Turn").toString());
        incorporateAgents();

        for(int i= 0; i < this.agents.size(); i++) {
            Agent agent= (Agent)this.agents.get(i);
            agent.reset();
            // Agent names are spliced into the query text, so they must read as valid Prolog
            // terms. The attacker list is not read; only whether the fact exists matters.
            boolean agentAttacked= (new Query("ag_attr(" + agent.getName() + ", attacked_by, _Attackers)")).hasSolution();
            if(agentAttacked) {
                boolean agentHarmed= (new Query("ag_attr(" + agent.getName() + ", harmed_by, _Attackers)")).hasSolution();
                agent.attacked(agentHarmed);
            }
            // A recovery is applied before this turn's action, so an agent that wakes up this turn
            // also shows its action.
            if(agent.unconscious()) {
                Query qAgentCons= new Query("ag_attr(" + agent.getName() + ", unconscious, false)");
                if(qAgentCons.hasSolution()) agent.becomesConscious();
            }

            // The retract consumes the pending action fact, so each action is applied once. =..
            // splits the action term into its name and a single argument.
            Query qAgentAction= new Query("(retract(j_agent_action(" + agent.getName() + ", Action)), Action =.. [ActName, Arg])");
            Hashtable actionSolution= qAgentAction.oneSolution();
            // A null result means no action term matched this turn, so the agent only gets its
            // status updates. Action names not tested below are ignored.
            if(actionSolution != null) {
                if(actionSolution.get("ActName").toString().equals("attack")) {
                    Agent victim= findAgent(actionSolution.get("Arg").toString());
                    agent.attack(victim);
                }
                else if(actionSolution.get("ActName").toString().equals("pickup")) {
                    Obj obj= findObject(actionSolution.get("Arg").toString());
                    agent.pickup(obj);
                }
                else if(actionSolution.get("ActName").toString().equals("drop")) {
                    Obj obj= findObject(actionSolution.get("Arg").toString());
                    agent.drop(obj);
                }
                else if(actionSolution.get("ActName").toString().equals("turn")) {
                    agent.turn(actionSolution.get("Arg").toString());
                }
                else if(actionSolution.get("ActName").toString().equals("move_to")) {
                    // The destination comes back as the text of a list term. Unifying it with
                    // [Arr, Col] in a second query pulls out the two coordinates.
                    Hashtable destSolution= (new Query(actionSolution.get("Arg").toString() + " = [Arr, Col]")).oneSolution();
                    Cell destPos= findCell(Integer.parseInt(destSolution.get("Arr").toString()),
                                           Integer.parseInt(destSolution.get("Col").toString()));
                    agent.moveTo(destPos);
                }
            }

            // A retracted becomes-unconscious fact is applied once. Otherwise the agent is marked
            // as still unconscious if Prolog says so.
            Query qAgentBecomesUnc= new Query("retract(j_agent_becomes_unconscious(" + agent.getName() + "))");
            if(qAgentBecomesUnc.hasSolution()) agent.becomesUnconscious();
            else {
                Query qAgentUnc= new Query("ag_attr(" + agent.getName() + ", unconscious, true)");
                if(qAgentUnc.hasSolution()) agent.remainsUnconscious();
            }
        }
        // Repaints both the grid and the agent list so that cell and info changes show together.
        gridPanel.repaint();
        agentsInfoPanel.repaint();
    }

    /**
     * Each solution retracts one j_new_agent fact, so an agent is created only once even though
     * this runs every turn. Each new agent's info panel joins the list, is filled in, and is made
     * clickable for focusing.
     */
    public void incorporateAgents() {
        Query qNewAgent= new Query("retract(j_new_agent(AgName, [Arr, Col], Dir))");
        while(qNewAgent.hasMoreSolutions()) {
            Hashtable newAgentSolution= qNewAgent.nextSolution();
            Cell initPos= findCell(Integer.parseInt(newAgentSolution.get("Arr").toString()),
                                   Integer.parseInt(newAgentSolution.get("Col").toString()));
            Agent ag= new Agent(newAgentSolution.get("AgName").toString(), initPos, newAgentSolution.get("Dir").toString());
            this.agents.add(ag);
            agentsInfoPanel.add(ag.getInfoPanel());
            ag.getInfoPanel().updateAgentInfo();
            ag.getInfoPanel().addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseClicked(java.awt.event.MouseEvent evt) {
                    agentInfoPanelMouseClicked(evt);
                }
            });
        }
    }

    private void playButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Pausing only clears the flag and restores the play icon; the running loop sees the flag
        // after its current turn.
        if(this.play) {
            this.play= false;
            playButton.setIcon(new ImageIcon(getClass().getClassLoader().getResource("play_img.jpg")));
        }
        else {
            this.play= true;
            playButton.setIcon(new ImageIcon(getClass().getClassLoader().getResource("pause_img.jpg")));
            // A fresh thread per press; it waits until a loop still running from an earlier press ends.
            Thread t= new Thread(new Runnable() {
                public void run() {
                    synchronized(agents) {
                        playGame();
                    }
                }
            });
            t.start();
        }
    }

    /**
     * Only AgentInfoPanel instances get this listener, so the cast holds. The view centres on the
     * agent's current cell, not where it started.
     */
    final void agentInfoPanelMouseClicked(java.awt.event.MouseEvent evt) {
        System.out.println("jPanel2.mouseClicked, event="+evt);
        Cell targetAgentPos= ((AgentInfoPanel)(evt.getSource())).getAgent().getPos();
        focus(targetAgentPos);
    }

    /**
     * Returns d2 when the values are equal. It is used with maxDouble to clamp the scroll targets
     * in focus.
     */
    private double minDouble(double d1, double d2) {
        if(d1 < d2) return d1;
        else return d2;
    }

    /**
     * Returns d2 when the values are equal. It provides the lower bound of the clamp in focus.
     */
    private double maxDouble(double d1, double d2) {
        if(d1 > d2) return d1;
        else return d2;
    }
}
