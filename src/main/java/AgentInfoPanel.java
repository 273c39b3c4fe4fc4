import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * The panel of one agent in the agents list: its name, cell, direction, what it carries, this
 * turn's action and its state. Its label has no mouse listener, so a click anywhere on the panel
 * reaches the panel's own.
 */
public class AgentInfoPanel extends JPanel {

    private Agent agent;
    private JLabel infoLabel= new JLabel();

    public AgentInfoPanel(Agent agent) {
        this.agent= agent;
        setBackground(new Color(0, 0, 0));
        setBorder(new LineBorder(new Color(80, 80, 80), 1, false));
        infoLabel.setForeground(new Color(192, 192, 192));
        add(infoLabel);
    }

    public Agent getAgent() {
        return this.agent;
    }

    public void updateAgentInfo() {
        // The carried list prints through Obj.toString, as "[sword1 (sword)]" or "[]"; the HTML
        // lets <br> break the label into lines.
        infoLabel.setText("<html><b>" + this.agent.getName() + "</b><br>" + this.agent.getPos() + " facing " +
                          this.agent.getDir() + "<br>carries " + this.agent.getCarried() + "<br>" + this.agent.getAction() +
                          "<br>" + this.agent.getState() + "</html>");
    }
}
