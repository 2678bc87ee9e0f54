/*
 * Draws an interactive sector on the unit circle and compares how many marked zeros fall inside it
 * with an expected share. Dragging either handle moves both to mirror points on the circle.
 * setAngle then turns the upper handle's x (the cosine of its angle) into theta, solves for rho
 * with newton, and sets discrepancy to count() minus degree times omega(theta, rho). Each changed
 * discrepancy is appended to a fixed-length history, which is plotted on the separate history
 * canvas, and running extremes are kept. paint sets the scaling, the centre and the label from the
 * shared points vector, and the handle positions are derived from the xcenter, ycenter and yu that
 * paint computes.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * points[0] is always a text label slot; other points are plotted data, and those coloured exactly
 * (1,1,255) are the ones count() treats as zeros.
 */
class SectorCanvas extends PlotCanvas 
        implements MouseListener, MouseMotionListener {

	/**
     * Canvas to hold sector tool 
     */
    Image gbuffer;
    /**
     * Upper (r1) and lower (r2) handles, created lazily in updateSector and kept as mirror images
     * across the horizontal axis by mouseDragged.
     */
    Handle r1,r2;
    Polygon sector;
    /**
     * Screen pixels per plot unit along x and y, set in paint; the unit circle is drawn with these
     * radii.
     */
    int  xu,yu;
    /**
     * 0 when no handle is held, 1 or 2 for r1 or r2; set in mousePressed, cleared in
     * mouseReleased, read by paint to highlight the held handle.
     */
    int draggedHandle;
    /**
     * Square grab box: j,k is its screen position, jj,kk its top-left corner 3 pixels up and left,
     * and x,y the same position in plot coordinates.
     */
    class Handle {
        double x,y;
        int j,k,jj,kk,size=5;
        double theta;
        double phi;
        Color c;
        public Handle(int j, int k, int size)
        {
            this.j=j; this.k=k;
            jj=j-3;
            kk=k-3;
            this.size=size;
            MPoint p=cartesian(this.j,this.k);
            x=p.x;
            y=p.y;
        }
        public Handle(double x)
        { 
        }
        /**
         * With size 7 and the offset of 3, the box spans j-3..j+3 and k-3..k+3.
         */
        public boolean contains(int j0, int k0)
        {
            return new Rectangle(jj,kk,size,size).contains(j0,k0); 
        }
        double signum(double x)
        {
            double s=0;
            if (x<0.0) s=-1.0; else if (x>0.0) s=1.0;
            return s;
        }
        /**
         * Screen-to-plot direction: stores the pixel position, then derives x,y through cartesian.
         */
        void update(int j0, int k0)
        {
            j=j0; k=k0;
            jj=j-3;
            kk=k-3;
            MPoint p=cartesian(this.j,this.k);
            x=p.x;
            y=p.y;
            // Within 0.01 of 1/√2, both coordinates snap to exactly ±1/√2 with their signs kept,
            // so the diagonal limits allowed by mouseDragged land exactly on the diagonals.
            if (Math.abs(Math.abs(x)-0.7071067811865475)<0.01) {
               x=signum(x)*0.7071067811865475;
               y=signum(y)*0.7071067811865475;
            }
        }
        /**
         * Plot-to-screen direction; no snapping is applied here.
         */
        void update(double x0,double y0)
        {
            this.x=x0;
            this.y=y0;
            Point p=screen(x,y);
            j=p.x;k=p.y;
            jj=j-3;
            kk=k-3;
        }
    }
    int degree = 1;  
    /**
     * stheta is in degrees rounded to 0.1, theta the matching radians from the positive x-axis to
     * r1, and rho the newton root for theta.
     */
    double stheta=90,theta=Math.PI/2, rho;
    /**
     * old_dis keeps the previous setAngle result, so an unchanged value adds no history sample.
     */
    public double discrepancy=0.3829,old_dis;
    boolean mouseDown=false;
    int border;

    SerialData szego;
    PlotCanvas history;
    public Vector discrepancyHistory=new Vector();
    /**
     * Extremes start at the initial discrepancy and change only in setAngle, and only when the
     * value changed.
     */
    double max_discrepancy=discrepancy;
    double max_discrepancy_theta=theta;
    int max_discrepancy_degree=degree;
    double min_discrepancy=discrepancy;
    double min_discrepancy_theta=theta;
    int min_discrepancy_degree = degree;
    /**
     * When true, setAngle writes the extremes as red text into history slot 0; otherwise slot 0 is
     * a blank placeholder at y -1000.
     */
    boolean max_discrepancy_visible=false;
 

    SectorCanvas(PlotCanvas history, SerialData szego) { 
        this.history=history; 
        sector=new Polygon();
        addMouseMotionListener(this);
        addMouseListener(this);
        points = new Vector ();
        MPoint mp=new MPoint(0,0); // first point contains label data
        mp.setText("Zeros in sector: ");
        points.addElement(mp);
        this.szego=szego;
        // discrepancyHistory holds a label slot at 0 plus 100 history samples; setAngle keeps that
        // size by adding one and dropping index 1.
        discrepancyHistory.addElement(new MPoint(0,-1000," "));
        for(int j=1; j<=100;j++) 
            discrepancyHistory.addElement(new MPoint(j,-1000)); 
    }


    /**
     * The label slot is recreated because paint reads element 0 unconditionally.
     */
    public void clear()
    {
        points=new Vector();
        MPoint mp=new MPoint(0,0); // first point contains label data
        mp.setText("Zeros in sector: ");
        points.addElement(mp);
        repaint();
    }

    /**
     * Re-evaluates with the current upper handle, so r1 must already exist, e.g. after the first
     * paint has called updateSector.
     */
    public void setDegree(int dg)
    { 
        degree=dg; 
        setAngle(r1.x);
    }
    /**
     * Example x=0.5: acos is 60°, stheta becomes 120.0 and theta becomes π/3.
     */
    public void setAngle(double x) // cos x
    {
        updateSector();
        stheta=180-(180/Math.PI)*Math.acos(x);
        // Rounding happens before theta is rebuilt from stheta, so theta always matches the
        // displayed angle.
        stheta=Math.round(stheta*10)/10.;
        theta=Math.acos(x);
        theta=(Math.PI/180)*(180-stheta);
        // At theta=π/2 the cosine is 0, fn reduces to rho·e-1, and one Newton step from 0.25 lands
        // on rho=1/e≈0.3679.
        rho=newton(0.25,theta,1.e-6);
        // Zeros counted in the sector minus the expected share degree·omega.
        discrepancy=count()-degree*omega(theta,rho);
        if (old_dis!=discrepancy) {
            // Appending and then dropping index 1 keeps 101 elements, with slot 0 reserved for the
            // label.
            discrepancyHistory.addElement(new MPoint(0.0,discrepancy));
            discrepancyHistory.removeElementAt(1);
            if (max_discrepancy_visible) {
                MPoint mp=(MPoint)discrepancyHistory.elementAt(0);
                // The label is placed at plot coordinates (4,28) of the history canvas.
                mp.y=28.0; mp.x=4.0;
                mp.
                setText("Max: "+roundoff(max_discrepancy,4)+"/"+
                        max_discrepancy_degree+"/"+
                        roundoff(max_discrepancy_theta,3)+
                        "     Min: "+roundoff(min_discrepancy,4)+
                        "/"+min_discrepancy_degree+"/"+
                        roundoff(min_discrepancy_theta,3));
                mp.setColor(new Color(200,0,0));
                discrepancyHistory.setElementAt(mp,0);
            }
            else discrepancyHistory.setElementAt(new MPoint(0.0,-1000," "),0);

            history.plot1D(discrepancyHistory);
            // Extremes update after plotting, so the label shows the extremes from before this
            // sample; the else-if means one value never updates both.
            if (discrepancy>max_discrepancy) {
                max_discrepancy=discrepancy;
                max_discrepancy_theta=theta;
                max_discrepancy_degree=degree;
            } 
            else if (discrepancy<min_discrepancy){
                min_discrepancy=discrepancy;
                min_discrepancy_theta=theta;
                min_discrepancy_degree = degree;
            }
        }
        old_dis=discrepancy;
    }
    /**
     * Twice stheta to one decimal; paint shows (360-getAngle())/2, so stheta 120 gives 240 and a
     * displayed sector angle of 60.
     */
    public double getAngle() { 
        return Math.round(2*stheta*10)/10.; 
    }
    /**
     * The polar angle of each point is mapped into [0,2π), and a point counts when that angle lies
     * strictly between theta and 2π-theta.
     */
    public int count()
    {
        int c=0;
        double theta0=0;
        for (Enumeration e = points.elements(); e.hasMoreElements();) {
            MPoint mp=(MPoint)e.nextElement();
            int j=xcenter+(int)(mp.x*d.width/(xmax-xmin));
            int k=ycenter-(int)(mp.y*d.height/(ymax-ymin));
            Color clr=mp.getColor();
            // Examples: (-1,0) gives π+atan(0)=π, counted when theta=π/2; (1,-1) gives
            // 2π-π/4=7π/4, which is outside the range.
            if (mp.x==0&&mp.y>0) theta0=Math.PI/2; 
            else  if (mp.x==0&&mp.y<0) theta0=3*Math.PI/2; 
            else  if (mp.x<0) theta0=Math.PI+Math.atan(mp.y/mp.x); 
            else if (mp.x>0&&mp.y<0) theta0=2*Math.PI+Math.atan(mp.y/mp.x);
            else theta0=Math.atan(mp.y/mp.x);
            // Only this exact colour marks a zero; any other point is ignored.
            if (clr.getRed()==1&&clr.getGreen()==1&&clr.getBlue()==255) {
                if (theta0>theta&&theta0<2*Math.PI-theta) c++; 
            } 
        }    
        return c;
    }

    /**
     * Double buffering
     */ 
    public void update(Graphics g) {
        // The frame is drawn off-screen and copied with one drawImage; the image is rebuilt only
        // on resize, and any exception is printed and the frame skipped.
        try {
            Dimension d = getSize();
            if ((gbuffer == null) || (gbuffer.getWidth(this) != d.width) ||
                    (gbuffer.getHeight(this) != d.height))
                gbuffer = createImage(d.width, d.height);
            Graphics og = gbuffer.getGraphics();
            og.setColor(getBackground());
            og.fillRect(0, 0, d.width, d.height);
            paint(og);
            og.dispose();
            g.drawImage(gbuffer, 0, 0, this);
        }
        catch (Exception e) {
            e.printStackTrace();
        } 
    }

    /**
     * Draw sector tool
     */
    public void paint(Graphics g) {
        // border is removed from both sides, so d is the inner plotting area used by every later
        // scaling step.
        d = getSize();
        d.width=d.width-2*border;
        d.height=d.height-2*border;
        xu = (int)(d.width/(xmax-xmin));
        yu = (int)(d.height/(ymax-ymin));
        // The range spans all non-text points and is widened by 1 on each side; because the bounds
        // start at 0, the origin is always inside.
        if (autoScale) {
            xmax=0.0;xmin=0.0;ymax=0.0;ymin=0.0;
            for (Enumeration e = points.elements(); e.hasMoreElements();) {
                MPoint mp=(MPoint)e.nextElement();
                // Text points do not affect the autoscaled range.
                if (mp.style==MPoint.STYLE_TEXT) continue;
                if (mp.x>xmax) xmax=mp.x;
                if (mp.x<xmin) xmin=mp.x;
                if (mp.y>ymax) ymax=mp.y;
                if (mp.y<ymin) ymin=mp.y;
            }
            xmax++;ymax++;xmin--;ymin--;
        }
        // A zero-width range becomes -1..1 so the later divisions by xmax-xmin and ymax-ymin are
        // non-zero.
        if (xmax==0&&xmin==0) {xmax=1;xmin=-1;}
        if (ymax==0&&ymin==0) {ymax=1;ymin=-1;}
        if (squareAspectRatio) {
            // aspect ratio 1:1
            double m=0;
            // The largest magnitude of the four bounds becomes a symmetric range on both axes.
            m=Math.max(Math.max(Math.max(xmax,ymax),Math.abs(xmin)),Math.abs(ymin));
            xmax=m;xmin=-m;ymax=m;ymin=-m;
        }    
        // first point contains label
        MPoint mp=(MPoint)points.elementAt(0); 
        // The label sits in pixel coordinates just below the plotting area.
        mp.x=border+8;
        mp.y=d.height+border;
        mp.setText(" Degree: "+degree+"    Sector angle: "
                +roundoff((360-getAngle())/2,1)+"   Zeros in sector: "+
                count()+"    Discrepancy: "+roundoff(discrepancy,4));
        points.setElementAt(mp,0);
        double h=d.width;
        double v=d.height;
        // Pixel position of the origin; e.g. xmin=-2, xmax=2, width 400 and border 0 give xcenter
        // 200.
        xcenter=border+(int)Math.abs(xmin*h/(xmax-xmin));
        ycenter=border+(int)Math.abs(ymax*v/(ymin-ymax));
        g.setColor(Color.white);
        g.fillRect(border,border,d.width-1,d.height-1);
        // The sector is rebuilt from the current handles before it is filled.
        updateSector();
        g.setColor(new Color(238,246,242));
        g.fillPolygon(sector);
        g.setColor(new Color(180,255,180));
        g.drawPolygon(sector); 
        g.setColor(Color.black);
        g.draw3DRect(border,border,d.width-1,d.height-1,true);
        g.setColor(new Color(220,220,230));
        // Unit circle, using the pixels-per-unit radii xu and yu.
        g.drawOval(xcenter-xu,ycenter-yu,2*xu,2*yu); 
        plotAxes(g);
        Color clr=new Color(60,180,60);
        // The held handle is drawn dark together with its radius line; the other keeps the green
        // colour.
        switch(draggedHandle) {
            case 1: // if handle #1 is dragged
                g.setColor(new Color(10,10,10)); // highlight current 
                g.fillRect(r1.jj,r1.kk,r1.size,r1.size);
                g.drawLine(xcenter,ycenter,r1.j,r1.k);
                g.setColor(clr);
                g.fillRect(r2.jj,r2.kk,r2.size,r2.size);
                break;
            case 2: 
                g.setColor(clr);
                g.fillRect(r1.jj,r1.kk,r1.size,r1.size);
                g.setColor(new Color(10,10,10)); // highlight current 
                g.fillRect(r2.jj,r2.kk,r2.size,r2.size);
                g.drawLine(xcenter,ycenter,r2.j,r2.k);
                break;
            default:
                g.setColor(clr);
                g.fillRect(r1.jj,r1.kk,r1.size,r1.size);
                g.fillRect(r2.jj,r2.kk,r2.size,r2.size);
        }
        // szego.data is drawn first in pink, then the canvas points on top.
        displayData(g,szego.data,new Color(240,100,120));//pink
        plotData(g);
    }

    /**
     * Handles are first created at the top and bottom of the unit circle with size 7.
     */
    public void updateSector()
    {
        if (r1==null || r2==null) {
            r1=new Handle(xcenter,ycenter-yu,7); 
            r2=new Handle(xcenter,ycenter+yu,7); 
        } 
        sector=new Polygon(); 
        sector.addPoint(xcenter,ycenter);
        // Each edge runs from the centre through its handle to three times the handle's radius, so
        // the edges reach past the circle; corner points are added when an end leaves the plotting
        // area.
        int j1=xcenter+3*(r1.j-xcenter);
        int k1=ycenter+3*(r1.k-ycenter);
        sector.addPoint(j1,k1);
        if (j1<border) sector.addPoint(border,0);
        if (k1>d.height) {
            sector.addPoint(d.width,d.height);
            sector.addPoint(d.width,0);
        }
        int j2=xcenter+3*(r2.j-xcenter);
        int k2=ycenter+3*(r2.k-ycenter);
        if (j2>border+d.width) sector.addPoint(border+d.width,0);
        if (k2>d.height) {
            sector.addPoint(border,0);
            sector.addPoint(border,d.height);
        }
        sector.addPoint(j2,k2);
    }

    /**
     * Handle 1 reacts only when the pointer is on or above the centre row, handle 2 only on or
     * below; both handles move together.
     */
    public void mouseDragged (MouseEvent e)
    {    
        e.consume();
        int j0=e.getX(); // current mouse coordinates 
        int k0=e.getY();
        MPoint mp=cartesian(j0,k0);
        // t is the pixel width of 1/√2 units plus one; after clamping, the checks below accept
        // only positions strictly inside xcenter±t, so drags outside that band are ignored.
        int t=1+(int)(0.7071067811865475*d.width/(xmax-xmin));
        if (j0<xcenter-t) j0=xcenter-t;
        if (j0>xcenter+t) j0=xcenter+t;
        if (draggedHandle==1) { // resizing handle #1
            if (!(k0>ycenter||j0<=xcenter-t||j0>=xcenter+t)) { 
                double y=Math.sqrt(1-mp.x*mp.x); // find complement y0 at j0 by solving x**2+y**2=1 
                Point p=screen(mp.x,y);
                // The x of the pointer fixes both handles, at heights +y and -y on the circle.
                r1.update(j0,p.y);
                p=screen(mp.x,-y);
                r2.update(j0,p.y);
                setAngle(r1.x);
                repaint();
            }
        }
        else if (draggedHandle==2)
        { 
            if (!(k0<ycenter||j0<=xcenter-t||j0>=xcenter+t)) { 
                double y=Math.sqrt(1-mp.x*mp.x); // find complement y0 at j0 by solving x**2+y**2=1 
                Point p=screen(mp.x,y);
                r1.update(p.x,p.y);
                p=screen(mp.x,-y);
                r2.update(p.x,p.y);
                setAngle(r1.x);
                repaint();
            }
        }
    }



    public void mouseMoved (MouseEvent e)
    {
    }
    /**
     * The final position is re-evaluated through setDegree.
     */
    public void mouseReleased(MouseEvent e)
    {
        draggedHandle=0;
        mouseDown=false;
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        setDegree(degree);
        repaint();
    }
    /**
     * When the boxes overlap, r1 is chosen.
     */
    public void mousePressed(MouseEvent e)
    {
        mouseDown=true;
        int j1=e.getX(); 
        int k1=e.getY();
        if (r1.contains(j1,k1)) {
            setCursor(new Cursor(Cursor.MOVE_CURSOR));
            draggedHandle=1;
        } else if (r2.contains(j1,k1)) {
            setCursor(new Cursor(Cursor.MOVE_CURSOR));
            draggedHandle=2;
        }
        else draggedHandle=0;
    }
    public void mouseExited(MouseEvent e)
    {
    }
    public void mouseEntered(MouseEvent e)
    {
    }
    public void mouseClicked(MouseEvent e)
    {
    }
    
    /* 
     * Szeg"o curve equation in rho for a given angle theta and its derivative,
     * solved for rho by Newton's method
     */

    double fn(double theta, double rho)
    {
        return rho*Math.exp(1-rho*Math.cos(theta))-1; // g_n(rho)
    }
    double dfn(double theta, double rho)
    {
        // Derivative of fn in rho, exp(1-ρcosθ)·(1-ρcosθ), written out in full.
        return Math.exp(1-rho*Math.cos(theta))-rho*Math.cos(theta)*Math.exp(1-rho*Math.cos(theta));
    }
    /**
     * Stops after 100 iterations or once a step is no larger than eps, returning the last iterate
     * in either case.
     */
    double newton(double x0,double theta,double eps)
    {
        double d=eps+1,x1=x0;
        int j=0;
        while (j<100&&d>eps) {
            x0=x1-fn(theta,x1)/dfn(theta,x1);
            d=Math.abs(x0-x1);
            x1=x0;
            j++;
        }
        return x0;
    }

    /**
     * Rotation function phi(theta) = theta - rho*sin(theta)
     */
    double phi(double theta,double rho)
    {
        return theta-rho*Math.sin(theta);
    }
    double omega(double theta,double rho)
    {
        // This reduces to 1-θ/π+ρ·sinθ/π; at θ=π/2 and ρ=1/e it is about 0.6171.
        return (phi(2*Math.PI-theta,rho)-phi(theta,rho))/(2*Math.PI); 
    }
    // return result with precision up to n decimal places
    String roundoff(double x, int n)  
    {
        // Example roundoff(0.5,4): round(5000)/10000 gives "0.5", which is padded to "0.5000"; a
        // string without a point first gets one appended.
        String r=String.valueOf(Math.round(Math.pow(10,n)*x)/Math.pow(10,n));
        int k=r.indexOf(".");
        if (k<0) {
            r=r+".";
            k=r.indexOf(".");
        }
        int j=r.substring(k).length()-1;
        while (j<n)
        {
            r=r+"0";
            j=r.substring(k).length()-1;
        }
        return r;
    }
}
