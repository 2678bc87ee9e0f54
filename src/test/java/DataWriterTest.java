/*
 * Checks DataWriter against hand-solvable degrees, against the zeros.data and szego.data that
 * ExampleApplet.readData loads, and against the Szego curve itself, with offCurve as the shared
 * measure.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import org.junit.Test;

/** The writer's zeros and curve, and the shipped files it made. */
public class DataWriterTest {

 /** How far z is off the Szego curve: log |z e^(1-z)|. */
 static double offCurve(double x, double y) { return Math.log(Math.hypot(x, y)) + 1 - x; }

 /**
  * s_1(z) = 1 + z has its zero at -1, and s_2(2z) = 1 + 2z + 2z^2 has zeros (-2 ± sqrt(4 - 8))/4 =
  * -0.5 ± 0.5i.
  */
 @Test public void writerComputesTheShippedZeros() {
  Vector zeros = DataWriter.zeros(60);
  assertEquals(-1, ((Zeros) zeros.elementAt(0)).data[0][0], 1.e-15);
  for (double[] z : ((Zeros) zeros.elementAt(1)).data) {
   assertEquals(-0.5, z[0], 1.e-15);
   assertEquals(0.5, Math.abs(z[1]), 1.e-15);
  }
  Vector shipped = new ExampleApplet().readData("zeros.data").data;
  assertEquals(200, shipped.size());
  for (int k = 0; k < 60; k++)
   for (int i = 0; i <= k; i++)
    for (int c = 0; c < 2; c++)
     assertEquals(((Zeros) shipped.elementAt(k)).data[i][c], ((Zeros) zeros.elementAt(k)).data[i][c], 1.e-12);
  Zeros top = (Zeros) shipped.elementAt(199);
  assertEquals(200, top.length);
  for (double[] z : top.data) {
   assertEquals(0, offCurve(z[0], z[1]), 0.03);
   int conjugates = 0;
   // w = z matches only when z is real, so exactly one match means every zero has its mirror image
   // and no zero appears twice.
   for (double[] w : top.data) if (Math.hypot(z[0] - w[0], z[1] + w[1]) < 1.e-12) conjugates++;
   assertEquals(1, conjugates);
  }
 }

 @Test public void szegoPointsLieOnTheCurveInsideTheCircle() {
  Vector curve = DataWriter.szego(400);
  for (Object o : curve) {
   MPoint p = (MPoint) o;
   assertEquals(0, offCurve(p.x, p.y), 1.e-9);
   assertTrue(Math.hypot(p.x, p.y) <= 1 + 1.e-8);
  }
  assertEquals(curve.size(), new ExampleApplet().readData("szego.data").data.size());
 }
}
