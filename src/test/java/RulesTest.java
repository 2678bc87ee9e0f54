/*
 * Exercises SectorCanvas and PlotCanvas directly without a host, covering fading, sector counting,
 * the Newton solver and omega, and roundoff.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import org.junit.Test;

/** The rules the controls rest on: fading, counting in the sector, the Szego measure, the label's numbers. */
public class RulesTest {
 static final Color ZERO = new Color(1, 1, 255);
 final SectorCanvas s = new SectorCanvas(null, null);

 static MPoint point(double x, double y, Color c) {
  MPoint p = new MPoint(x, y);
  p.setColor(c);
  return p;
 }

 /**
  * The first fade turns a coloured point to grey 190 and drops the 250 grey. Each later fade adds
  * 5, so 12 fades reach 250 and the next fade drops it, while text points stay.
  */
 @Test public void fadeTurnsColourGreyThenStepsGreyToWhiteAndDrops() {
  PlotCanvas c = new PlotCanvas();
  MPoint zero = point(0, 0, ZERO), pale = point(1, 1, new Color(250, 250, 250));
  MPoint text = new MPoint(0, 0, "label");
  c.plot(zero);
  c.plot(pale);
  c.plot(text);
  c.fade();
  assertEquals(new Color(190, 190, 190), zero.getColor());
  assertFalse(c.points.contains(pale));
  for (int i = 0; i < 12; i++) c.fade();
  assertEquals(new Color(250, 250, 250), zero.getColor());
  c.fade();
  assertFalse(c.points.contains(zero));
  assertTrue(c.points.contains(text));
 }

 /**
  * Points on the rays at exactly pi/2, those at angle about ±0.2, and grey points are all
  * excluded, which leaves (-1, 0) and (-0.5, -0.5).
  */
 @Test public void countTakesOnlyZeroColouredPointsStrictlyInsideTheSector() {
  s.setScale(-1, 1, -1, 1);
  s.d = new Dimension(100, 100);
  s.theta = Math.PI / 2;
  s.plot(point(-1, 0, ZERO));
  s.plot(point(-0.5, -0.5, ZERO));
  s.plot(point(0, 1, ZERO));
  s.plot(point(0, -1, ZERO));
  s.plot(point(0.5, 0.1, ZERO));
  s.plot(point(0.5, -0.1, ZERO));
  s.plot(point(-1, 0.1, new Color(190, 190, 190)));
  assertEquals(2, s.count());
 }

 @Test public void newtonAndOmegaGiveTheStartingDiscrepancy() {
  // At theta = pi/2, z = i/e gives |z e^(1-z)| = (1/e)e = 1, so rho is 1/e.
  double rho = s.newton(0.25, Math.PI / 2, 1.e-6);
  assertEquals(Math.exp(-1), rho, 1.e-9);
  assertEquals(0.3829, 1 - s.omega(Math.PI / 2, rho), 5.e-5);
  rho = s.newton(0.25, Math.PI / 4, 1.e-9);
  assertEquals(0, s.fn(Math.PI / 4, rho), 1.e-9);
  assertTrue(rho < 1);
  assertEquals(0, s.omega(Math.PI, 0.2785), 1.e-12);
 }

 @Test public void roundoffPadsToTheGivenPlaces() {
  assertEquals("0.3829", s.roundoff(0.38289, 4));
  assertEquals("90.0", s.roundoff(90, 1));
  assertEquals("0.5000", s.roundoff(0.5, 4));
  assertEquals("-0.1200", s.roundoff(-0.12, 4));
 }
}
