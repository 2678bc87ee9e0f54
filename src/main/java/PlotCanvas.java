/*
 * Draws a list of MPoints on an AWT canvas, mapping data coordinates to pixels. paint fixes the
 * data ranges, from the points when autoScale is on or else from setScale, then stores d, xcenter
 * and ycenter, the pixel size and origin, and draws background, axes and points in that order.
 * plot, plot1D and clear change the point list and ask for a repaint, while fade, lighter and
 * setColor recolor points without repainting. cartesian, screen and displayData reuse the scale
 * saved by the last paint.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

class PlotCanvas extends Canvas {
 double xmax,xmin;
 double ymax,ymin;
 /**
  * Pixel position of the data origin, recomputed by each paint.
  */
 int xcenter, ycenter;
 Dimension d;
 boolean autoScale;
 boolean squareAspectRatio;
 boolean ticks, gridlines;
 int ntick;
 Color axesColor;
 Color tickColor;
 /**
  * Drawn in list order, so later points paint over earlier ones.
  */
 Vector points;

public PlotCanvas() {
 autoScale=true;
 squareAspectRatio=false;
 ticks=true;
 gridlines=false;
 ntick=4;
 axesColor= new Color(180,180,180);
 tickColor = new Color(180,180,180);
 points = new Vector();
}

public void clear() {
 points = new Vector();
 repaint();
}

public void plot(MPoint pt) {
 points.addElement(pt); repaint();
}

public void plot(double x, double y) {
 MPoint pt = new MPoint(x,y);
 points.addElement(pt); repaint();
}

public void plot(Vector v) {
 Enumeration e = v.elements();
 while (e.hasMoreElements())
  points.addElement(e.nextElement());
 repaint();
}

/**
 * Replaces the list and renumbers x from 1, resizing each point to 5. Points whose text is the
 * constructors' empty literal advance x, so a label takes the x of the point after it: disc,
 * label, disc gives x = 1, 2, 2.
 */
public void plot1D(Vector v) {
 double x = 1.;
 points = new Vector();
 Enumeration e = v.elements();
 while (e.hasMoreElements()) {
  MPoint pt = (MPoint)e.nextElement();
  pt.x = x;
  pt.setSize(5);
  points.addElement(pt);
  if (pt.text=="") x=x+1;
 }
 repaint();
}

public void setSquareAspectRatio(boolean b) { squareAspectRatio=b; }
public void setAutoScale(boolean b) { autoScale=b; }
/**
 * Setting explicit ranges turns autoScale off, so paint keeps them.
 */
public void setScale(double x0,double x1,double y0,double y1) {
 autoScale=false;
 xmin=x0; xmax=x1; ymin=y0; ymax=y1;
}

/**
 * The inverse of screen. It needs d and xcenter from an earlier paint; before the first paint d is
 * still null.
 */
public MPoint cartesian(int xs, int ys) {
 MPoint pp = new MPoint();
 pp.x = (xs-xcenter)*(xmax-xmin)/d.width;
 pp.y = (ycenter-ys)*(ymax-ymin)/d.height;
 return pp;
}

public Point screen(double x, double y) {
 Point pt = new Point();
 // Scales by pixels per data unit and offsets from the origin pixel; y is subtracted because
 // screen y grows downward.
 pt.x = xcenter + (int)(x*d.width/(xmax-xmin));
 pt.y = ycenter - (int)(y*d.height/(ymax-ymin));
 return pt;
}

public void setTicks(boolean t) { ticks=t; }
public void setGridlines(boolean g) { gridlines=g; }

public void lighter() {
 Vector v = new Vector();
 Enumeration e = points.elements();
 while (e.hasMoreElements()) {
  MPoint pt = (MPoint)e.nextElement();
  if (pt.style!=MPoint.STYLE_TEXT) pt.brighter();
  v.addElement(pt);
 }
 points = v;
}

/**
 * Non-text points that fail the gray test become 190 gray; those that pass step 5 lighter. A blue
 * cross (1,1,255) gives 3*254 + 2*(-254) + 0 = 254, so it turns gray; each later fade adds 5, and
 * the thirteenth reaches 255.
 */
public void fade() {
 Vector v = new Vector();
 Enumeration e = points.elements();
 while (e.hasMoreElements()) {
  MPoint pt = (MPoint)e.nextElement();
    if (pt.style!=MPoint.STYLE_TEXT) {
     Color cc = pt.getColor();
     int green = cc.getGreen();
     int red = cc.getRed();
     int blue = cc.getBlue();
     int v1 = (red-green);
     int v2 = (blue-green);
     int v3 = (red-blue);
     boolean mono = (3*v2+2*v3+v1==0);
     if (!mono) {
         pt.setColor(new Color(190,190,190));
     } else {
         int val = Math.min(red+5,255);
         pt.setColor(new Color(val,val,val));
     }
    }
  Color cc = pt.getColor();
  int green = cc.getGreen(); 
  int red = cc.getRed();
  int blue = cc.getBlue();
  int white = 255;
  // Pure white points of any style, labels included, are dropped here, so a faded trail empties
  // itself.
  if (!((red>=white)&&(green>=white)&&(blue>=white))) v.addElement(pt);
 }
 points = v;
}

/**
 * Unlike fade and lighter, this recolors labels too.
 */
public void setColor(Color cc) {
 Vector v = new Vector();
 Enumeration e = points.elements();
 while (e.hasMoreElements()) {
  MPoint pt = (MPoint)e.nextElement();
  pt.setColor(cc);
  v.addElement(pt);
 }
 points = v;
}

public void paint(Graphics g) {
 d = getSize();
 // Bounds start at zero and are padded by one, so the origin always stays in view: x values 2 to 5
 // give xmin = -1 and xmax = 6.
 if (autoScale) {
  xmax=0.;xmin=0.;ymax=0.;ymin=0.;
  Enumeration e = points.elements();
  while (e.hasMoreElements()) {
   MPoint pt = (MPoint)e.nextElement();
   if (pt.style!=MPoint.STYLE_TEXT) {
    if (pt.x>xmax) xmax=pt.x;
    if (pt.x<xmin) xmin=pt.x;
    if (pt.y>ymax) ymax=pt.y;
    if (pt.y<ymin) ymin=pt.y;
   }
  }
  xmax=xmax+1; ymax=ymax+1; xmin=xmin-1; ymin=ymin-1;
 }
 // Guards against a zero-width range, which would divide by zero in the pixel mapping below.
 if (xmax==0. && xmin==0.) { xmax=1.0;xmin=-1.0; }
 if (ymax==0. && ymin==0.) { ymax=1.0;ymin=-1.0; }
 // Makes the ranges symmetric about the origin using the largest magnitude, so both axes cross at
 // the center.
 if (squareAspectRatio) {
  double maxscale = xmax;
  if (ymax>maxscale) maxscale=ymax;
  if (Math.abs(xmin)>maxscale) maxscale=Math.abs(xmin);
  if (Math.abs(ymin)>maxscale) maxscale=Math.abs(ymin);
  xmax=maxscale;
  xmin=-maxscale;
  ymax=maxscale;
  ymin=-maxscale;
 }
 double dwidth = d.width;
 double dheight = d.height;
 // These are the pixels of x = 0 and y = 0. For historyPlot (y from -1.2 to 3.2, height 60),
 // ycenter = 3.2*60/4.4, about 43.
 xcenter = (int)(Math.abs(xmin*dwidth/(xmax-xmin)));
 ycenter = (int)(Math.abs(ymax*dheight/(ymin-ymax)));

 g.setColor(Color.white);
 g.fillRect(0,0,d.width-1,d.height-1);
 g.setColor(Color.black);
 g.draw3DRect(0,0,d.width-1,d.height-1,true);
 plotAxes(g);
 plotData(g);
}

void plotAxes(Graphics g) {
 d = getSize();
 g.setColor(tickColor);
 if (ticks) {
  // The step is ten to the truncated log10 of xmax, split by ntick. For historyPlot, log10(100.5)
  // is about 2.0, giving a step of 100 and one gridline at x = 100.
  double tickstep = (Math.pow(10.0,(int)(Math.log(xmax)/Math.log(10.0))))/ntick;
  for (double i=tickstep;i<xmax;i=i+tickstep) {
   double xx = i*d.width/(xmax-xmin);
   if (gridlines) {
    g.drawLine((int)(xcenter+xx),0,(int)(xcenter+xx),d.height);
   } else {
   g.drawLine((int)(xcenter+xx), ycenter-2, (int)(xcenter+xx), ycenter+2);
   }
  }
  for (double i=-tickstep;i>xmin;i=i-tickstep) {
   double xx = i*d.width/(xmax-xmin);
   if (gridlines) {
    g.drawLine((int)(xcenter+xx),0,(int)(xcenter+xx),d.height);
   } else {
   g.drawLine((int)(xcenter+xx), ycenter-2, (int)(xcenter+xx), ycenter+2);
   }
  }
  // With historyPlot's ymax of 3.2 the step is 1, giving lines at y = 1, 2 and 3 above the axis.
  tickstep = (Math.pow(10.0,(int)(Math.log(ymax)/Math.log(10.0))))/ntick;
  for (double i=tickstep;i<ymax;i=i+tickstep) {
   double yy = i*d.height/(ymax-ymin);
   if (gridlines) {
    g.drawLine(0,(int)(ycenter-yy),d.width,(int)(ycenter-yy));
   } else {
   g.drawLine(xcenter+2, (int)(ycenter-yy), xcenter-2, (int)(ycenter-yy));
   }
  }
  for (double i=tickstep;i>ymin;i=i-tickstep) {
   double yy = i*d.height/(ymax-ymin);
   if (gridlines) {
   g.drawLine(0,(int)(ycenter-yy),d.width,(int)(ycenter-yy));
   } else {
   g.drawLine(xcenter+2, (int)(ycenter-yy), xcenter-2, (int)(ycenter-yy));
   }
  }
 }
 // Axes are drawn after the ticks so they sit on top of the gridlines.
 g.setColor(axesColor);
 g.drawLine(xcenter,0,xcenter,d.height);
 g.drawLine(0,ycenter,d.width,ycenter);
}

void plotData(Graphics g) {

 MPoint prevpt = null;
 Enumeration e = points.elements();
 while (e.hasMoreElements()) {
  MPoint pt = (MPoint)e.nextElement();
  // The first point pairs with itself, so a leading STYLE_LINTERP point draws a zero-length line.
  if (prevpt==null) prevpt = pt;
  g.setColor(pt.color);
  switch (pt.style) {
   case MPoint.STYLE_TEXT:
    // Label positions are raw pixels, not data coordinates, lifted by the ascent plus twice the
    // descent.
    double xx = pt.x;
    double yy = pt.y - getFontMetrics( getFont() ).getAscent() -
                2*getFontMetrics( getFont() ).getDescent();
    g.drawString(pt.getText(),(int)xx,(int)yy);
    break;
   case MPoint.STYLE_LINTERP:
    yy = pt.y*d.height/(ymax-ymin);
    xx = pt.x*d.width/(xmax-xmin);
    double yyprev = prevpt.y*d.height/(ymax-ymin);
    double xxprev = prevpt.x*d.width/(xmax-xmin);
    g.drawLine((int)(xcenter+xx),(int)(ycenter-yy),(int)(xcenter+xxprev),(int)(ycenter-yyprev));
    break;
   case MPoint.STYLE_CROSS:
    yy = pt.y*d.height/(ymax-ymin);
    xx = pt.x*d.width/(xmax-xmin);
    g.drawLine((int)(xcenter+xx),(int)(ycenter-yy-pt.size),
               (int)(xcenter+xx),(int)(ycenter-yy+pt.size));
    g.drawLine((int)(xcenter+xx-pt.size),(int)(ycenter-yy),
               (int)(xcenter+xx+pt.size),(int)(ycenter-yy));
    break;
   case MPoint.STYLE_RECT:
    yy = pt.y*d.height/(ymax-ymin);
    xx = pt.x*d.width/(xmax-xmin);
    g.drawRect((int)(xcenter+xx-pt.size),(int)(ycenter-yy-pt.size),2*pt.size,2*pt.size);
    break;
   default:
    yy = pt.y*d.height/(ymax-ymin);
    xx = pt.x*d.width/(xmax-xmin);
    if (pt.size<2) 
     g.drawLine((int)(xcenter+xx),(int)(ycenter-yy),(int)(xcenter+xx),(int)(ycenter-yy));
    else  {
     // Integer halving shifts the oval's corner so it centers on the point; a size of 3 shifts by
     // 1.
     xx = xx-pt.size/2;
     yy = yy+pt.size/2;
     g.fillOval((int)(xcenter+xx),(int)(ycenter-yy),pt.size,pt.size);
    }
  }
  prevpt = pt;
 }
}

/**
 * Draws a separate list with this canvas's last-painted scale, leaving the point list unchanged.
 */
void displayData(Graphics g, Vector v) { displayData(g,v,null); }

void displayData(Graphics g, Vector v,Color c) {

 MPoint prevpt = null;
 // A non-null color overrides every point's own color.
 if (c!=null) g.setColor(c);
 Enumeration e = v.elements();
 while (e.hasMoreElements()) {
  MPoint pt = (MPoint)e.nextElement();
  if (prevpt==null) prevpt = pt;
  if (c==null) g.setColor(pt.color);
  switch (pt.style) {
   case MPoint.STYLE_TEXT:
    double xx = pt.x;
    double yy = pt.y - getFontMetrics( getFont() ).getAscent() -
                2*getFontMetrics( getFont() ).getDescent();
    g.drawString(pt.getText(),(int)xx,(int)yy);
    break;
   case MPoint.STYLE_LINTERP:
    yy = pt.y*d.height/(ymax-ymin);
    xx = pt.x*d.width/(xmax-xmin);
    double yyprev = prevpt.y*d.height/(ymax-ymin);
    double xxprev = prevpt.x*d.width/(xmax-xmin);
    g.drawLine((int)(xcenter+xx),(int)(ycenter-yy),(int)(xcenter+xxprev),(int)(ycenter-yyprev));
    break;
   case MPoint.STYLE_CROSS:
    yy = pt.y*d.height/(ymax-ymin);
    xx = pt.x*d.width/(xmax-xmin);
    g.drawLine((int)(xcenter+xx),(int)(ycenter-yy-pt.size),
               (int)(xcenter+xx),(int)(ycenter-yy+pt.size));
    g.drawLine((int)(xcenter+xx-pt.size),(int)(ycenter-yy),
               (int)(xcenter+xx+pt.size),(int)(ycenter-yy));
    break;
   case MPoint.STYLE_RECT:
    yy = pt.y*d.height/(ymax-ymin);
    xx = pt.x*d.width/(xmax-xmin);
    g.drawRect((int)(xcenter+xx-pt.size),(int)(ycenter-yy-pt.size),2*pt.size,2*pt.size);
    break;
   default:
    yy = pt.y*d.height/(ymax-ymin);
    xx = pt.x*d.width/(xmax-xmin);
    if (pt.size<2) 
     g.drawLine((int)(xcenter+xx),(int)(ycenter-yy),(int)(xcenter+xx),(int)(ycenter-yy));
    else  {
     xx = xx-pt.size/2;
     yy = yy+pt.size/2;
     g.fillOval((int)(xcenter+xx),(int)(ycenter-yy),pt.size,pt.size);
    }
  }
  prevpt = pt;
 }
}
}
