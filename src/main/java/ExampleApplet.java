import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

public class ExampleApplet extends Applet 
                                implements 
                                           AdjustmentListener, 
                                                            ActionListener {
SectorCanvas plot;
Button clear;
TextField degreeField;
SerialData zeros,szego;
Scrollbar zselect;
PlotCanvas historyPlot;
AudioClip aclip;

int idleTicks;

/**
 * Debounce thread. Every 100 ms it raises idleTicks, and once idleTicks passes 3 (about 400 ms
 * with no reset) a pending wipe clears the sector plot and redraws only the current degree.
 */
static class refreshPlot extends Thread {

    private ExampleApplet applet;

    public void run() {
        // The loop ends when destroy interrupts the thread. The count and the wipe run on the event
        // thread, where the controls set idleTicks and wipePending and redraw, so the two never
        // interleave.
        while (true) {
            try {
                 EventQueue.invokeAndWait(() -> applet.idleTicks++);
                 Thread.sleep(100);
            } catch(Exception e) {return;}
            EventQueue.invokeLater(() -> {
            if (applet.idleTicks>3) {
                if (applet.wipePending) {
                 applet.plot.clear();
                 applet.replot();
                 applet.wipePending = false;
                 applet.idleTicks=0;
                }
            }
            });

        }
    }

    /**
      * @param applet This is the parent applet
      */
    refreshPlot(ExampleApplet applet) {
        super();
        this.applet = applet;
    }
}

/**
 * On Enter, this clamps the typed degree to 1..200, moves the slider to match and redraws from
 * scratch. Text that is not an integer is ignored.
 */
class ZKey implements KeyListener {
 public void keyTyped(KeyEvent e) { }
 public void keyPressed(KeyEvent e) { }
 public void keyReleased(KeyEvent e) {
  if (e.getKeyCode()==KeyEvent.VK_ENTER) {
   try {
    int nval = Integer.parseInt(degreeField.getText());
    if (nval<1) {
     nval = 1;
     degreeField.setText(String.valueOf(nval));
    }
    if (nval>200) {
     nval = 200;
     degreeField.setText(String.valueOf(nval));
    }
    // Setting the slider value from code raises no adjustment event, so the redraw below is called
    // directly.
    zselect.setValue(nval);
    plot.clear();
    idleTicks=0;
    wipePending = false;
    replot();
   } catch (Exception ex) {}
 }
 }
}

/**
 * Any press on the lower plot toggles the max discrepancy marker and plays the clip.
 */
static class eMouse extends MouseAdapter {

    private ExampleApplet applet;

    public void mousePressed(MouseEvent evt) {

         applet.plot.max_discrepancy_visible = 
                             !applet.plot.max_discrepancy_visible;
            applet.aclip.play();
     }
    public void mouseReleased(MouseEvent evt) {}

    /**
      * @param applet This is the parent applet
      */
    eMouse(ExampleApplet applet) {
        super();
        this.applet = applet;
    }
}




boolean wipePending=false;
int last_n;
refreshPlot refresh;

public void init() {
 zeros = readData("zeros.data");
 szego = readData("szego.data");
 aclip = getAudioClip(getCodeBase(),"pop.au");


 clear = new Button("Clear history");
 clear.addActionListener(this);
 clear.setActionCommand("Clear");
 degreeField = new TextField("1",9);
 degreeField.setBackground(Color.white);

 historyPlot = new PlotCanvas();
 historyPlot.setScale(0.0,100.5,-1.2,3.2);
 historyPlot.autoScale = false;

 historyPlot.ticks = true;
 historyPlot.ntick = 1;
 historyPlot.axesColor = new Color(0,0,0);
 historyPlot.tickColor = new Color(210,210,210);
 historyPlot.gridlines = true;
 historyPlot.setSize(getSize().width,60);

 plot = new SectorCanvas(historyPlot,szego);

 plot.setSquareAspectRatio(true);
 plot.setScale(-1.05,1.05,-1.05,1.05);
 historyPlot.addMouseListener(new eMouse(this));
 Container p1 = new Panel(new BorderLayout());
 Container p2 = new Panel(new BorderLayout());

 // With a visible amount of 1 and a maximum of size+1, the slider yields 1 to zeros.data.size(),
 // e.g. 1..200 for 200 entries. readData returns null on failure, so zeros must have loaded for
 // init to get past this line.
 zselect = new Scrollbar(Scrollbar.HORIZONTAL,1,1,1,zeros.data.size()+1);

 Container p3 = new Panel(new BorderLayout());
 p3.add("West",degreeField);
 p3.add("Center",zselect);
 p3.add("East",clear);

 zselect.addAdjustmentListener(this);

 degreeField.addKeyListener(new ZKey());

 setLayout(new BorderLayout(1,1));
 p1.add("Center",plot);
 p1.add("South",p3);
 add("Center",p1);
 p2.add("Center",historyPlot);
 add("South",p2);

 MPoint pt = new MPoint(-1.,0.);
 pt.setStyle(MPoint.STYLE_CROSS);

 pt.setSize(2);

 pt.setColor(new Color(1,1,255));

 plot.plot(pt);
 (refresh = new refreshPlot(this)).start();
 last_n = 0;
} // end init

public void destroy() { refresh.interrupt(); }



public void replot() {

 // Fading comes first so that earlier degrees stay behind the new zeros as dimming traces.
 plot.fade();
 try {
  last_n = Integer.parseInt(degreeField.getText());

  // The degree in degreeField is 1-based, so element 0 holds degree 1. A non-number or
  // out-of-range degree is printed, and the plot is left faded.
  Zeros degreeZeros = (Zeros)zeros.data.elementAt(last_n-1);


 Vector crosses = new Vector();
 for (int i=0;i<degreeZeros.length;i++) {
  MPoint p = new MPoint(degreeZeros.data[i][0],degreeZeros.data[i][1]);
  p.setStyle(MPoint.STYLE_CROSS);

  p.setSize(2);

  p.setColor(new Color(1,1,255));

  crosses.addElement(p);
 }
 plot.plot(crosses);
 plot.setDegree(last_n);
 } catch (Exception ex) {System.err.println(ex.toString());}
} // end replot



/**
 * Loads one serialized object from a resource next to this class and returns null if any step
 * fails.
 */
public SerialData readData(String filename) {
 SerialData data = null;
 ObjectInputStream in = null;
 try {

  URL url = this.getClass().getResource(filename);
  URLConnection urlc = url.openConnection();
  in = new ObjectInputStream(urlc.getInputStream());
  data = (SerialData)in.readObject();
} catch (Exception e) {e.printStackTrace();}
 finally {
  if (in != null) try {in.close();} catch (IOException e) {}
 }
 return data;
}

public void actionPerformed(ActionEvent e) {
 if (e.getActionCommand()=="Clear") {
  historyPlot.clear();
  // Rebuilds the history as 100 entries: one blank text point followed by 99 points at y = -1000.
  plot.discrepancyHistory = new Vector();
  plot.discrepancyHistory.addElement(new MPoint(0.,-1000.0," "));
  for (int i=1;i<100;i++)
   plot.discrepancyHistory.addElement(new MPoint(0.0,-1000.0));
    // The extremes restart from the same value and angle at degree 1.
    plot.max_discrepancy=0.3829;
    plot.max_discrepancy_theta=Math.PI/2.0;
    plot.max_discrepancy_degree=1;
    plot.min_discrepancy=0.3829;
    plot.min_discrepancy_theta=Math.PI/2.0;
    plot.min_discrepancy_degree=1;
  return;
 }
}
public void adjustmentValueChanged(AdjustmentEvent ae) {
   degreeField.setText(String.valueOf(zselect.getValue()));
        
        try {
    // A jump of more than one, from a page click or a drag, clears at once. A single step keeps
    // the faded trail and sets wipePending, so the thread wipes the trail once the slider has
    // rested.
    int diff = Integer.parseInt(degreeField.getText()) - last_n;
    if (Math.abs(diff)>1) {
                plot.clear();
                idleTicks=0;
                wipePending = false;
            } else {
                idleTicks = 0;
                wipePending = true;
            }

            replot();

        } catch (Exception ex) {}
}
}
