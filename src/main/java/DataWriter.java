import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Vector;

/**
 * Computes the two files ExampleApplet.init reads and writes them as serialized SerialData:
 * zeros.data, element k-1 the Zeros of s_k(kz) = sum of (kz)^j/j! for j = 0..k, k = 1..200, and
 * szego.data, MPoints on the Szego curve |z e^(1-z)| = 1, |z| <= 1.
 * Run once: java -cp target/classes DataWriter src/main/resources
 */
public class DataWriter {

public static void main(String[] args) throws IOException {
 String dir = args.length>0 ? args[0] : "src/main/resources";
 write(new File(dir,"zeros.data"),new SerialData(zeros(200)));
 write(new File(dir,"szego.data"),new SerialData(szego(400)));
}

static void write(File f, SerialData sd) throws IOException {
 ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f));
 try { out.writeObject(sd); } finally { out.close(); }
}

/**
 * count points at even angles round the curve, with rho from the sector tool's own solver.
 */
static Vector szego(int count) {
 SectorCanvas sc = new SectorCanvas(null,null);
 Vector v = new Vector();
 for (int i=0;i<count;i++) {
  double theta = 2*Math.PI*i/count;
  double rho = sc.newton(0.25,theta,1.e-12);
  v.addElement(new MPoint(rho*Math.cos(theta),rho*Math.sin(theta)));
 }
 return v;
}

/**
 * Zeros of degrees 1..max by a simultaneous (Durand-Kerner) iteration on the monic polynomial,
 * each degree started from the zeros of the one before plus one point off the real axis. The sum
 * cancels by about e^(0.56k) near the curve's left end, so the precision grows with k.
 */
static Vector zeros(int max) {
 Vector v = new Vector();
 BigDecimal[][] z = new BigDecimal[0][];
 for (int k=1;k<=max;k++) {
  MathContext mc = new MathContext(40+k/3);
  // Monic coefficients c_j = k!/(j! k^(k-j)), so c_k = 1 and c_(j-1) = c_j*j/k.
  BigDecimal[] c = new BigDecimal[k+1];
  c[k] = BigDecimal.ONE;
  for (int j=k;j>0;j--)
   c[j-1] = c[j].multiply(BigDecimal.valueOf(j)).divide(BigDecimal.valueOf(k),mc);
  BigDecimal[][] w = new BigDecimal[k][];
  System.arraycopy(z,0,w,0,k-1);
  w[k-1] = new BigDecimal[] {new BigDecimal("0.4"),new BigDecimal("0.9")};
  z = w;
  double step = 1;
  for (int sweep=0;sweep<500&&step>1.e-30;sweep++) {
   step = 0;
   for (int i=0;i<k;i++) {
    BigDecimal[] p = {c[k],BigDecimal.ZERO};
    for (int j=k-1;j>=0;j--) {
     p = mul(p,z[i],mc);
     p[0] = p[0].add(c[j],mc);
    }
    BigDecimal[] q = {BigDecimal.ONE,BigDecimal.ZERO};
    for (int j=0;j<k;j++)
     if (j!=i) q = mul(q,new BigDecimal[] {z[i][0].subtract(z[j][0],mc),z[i][1].subtract(z[j][1],mc)},mc);
    // p/q = p*conj(q)/|q|^2
    BigDecimal qq = q[0].multiply(q[0],mc).add(q[1].multiply(q[1],mc),mc);
    BigDecimal[] d = mul(p,new BigDecimal[] {q[0],q[1].negate()},mc);
    d[0] = d[0].divide(qq,mc);
    d[1] = d[1].divide(qq,mc);
    z[i] = new BigDecimal[] {z[i][0].subtract(d[0],mc),z[i][1].subtract(d[1],mc)};
    step = Math.max(step,Math.hypot(d[0].doubleValue(),d[1].doubleValue()));
   }
  }
  double[][] zd = new double[k][2];
  for (int i=0;i<k;i++) {
   zd[i][0] = z[i][0].doubleValue();
   zd[i][1] = z[i][1].doubleValue();
  }
  v.addElement(new Zeros(k,zd));
 }
 return v;
}

static BigDecimal[] mul(BigDecimal[] a, BigDecimal[] b, MathContext mc) {
 return new BigDecimal[] {a[0].multiply(b[0],mc).subtract(a[1].multiply(b[1],mc),mc),
                          a[0].multiply(b[1],mc).add(a[1].multiply(b[0],mc),mc)};
}
}
