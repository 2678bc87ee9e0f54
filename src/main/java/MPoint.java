/*
 * A serializable plot point holding position, color, drawing style, marker size and label text.
 * The constructors give a black size-3 disc, or a text point when a label is passed, and
 * PlotCanvas picks how to draw it from its style.
 */
import java.awt.Color;
import java.io.Serializable;

class MPoint implements Serializable {
 public double x;
 public double y;
 public Color color;
 public int style;
 public static final int STYLE_LINTERP = 6;
 public static final int STYLE_TEXT = 5;
 public static final int STYLE_X = 4;
 public static final int STYLE_DISC = 3;
 public static final int STYLE_RECT = 2;
 public static final int STYLE_CROSS = 1;
 public static final int STYLE_CIRCLE = 0;
 static final int defaultSize = 3;
 public int size;
 public String text;

public MPoint() {
 x = 0.;
 y = 0.;
 color = Color.black;
 style = STYLE_DISC;
 size = defaultSize;
 text = "";
}

public MPoint(double xx, double yy) {
 x = xx;
 y = yy;
 color = Color.black;
 style = STYLE_DISC;
 size = defaultSize;
 text = "";
}

public MPoint(double xx, double yy, String txt) {
 x = xx;
 y = yy;
 color = Color.black;
 style = STYLE_TEXT;
 size = defaultSize;
 text = txt;
}

void setSize(int i) { size = i; }
void setColor(Color c) { color = c; }
Color getColor() { return color; }
void brighter() { color = color.brighter(); }
/**
 * Setting text also switches the style to STYLE_TEXT, so the point is then drawn as a label, not a
 * marker.
 */
void setText(String t) { text = t; style = STYLE_TEXT; }
String getText() { return text; }
void setStyle(int i) { style = i; }
public String toString() { return x+"\t"+y; }
}
