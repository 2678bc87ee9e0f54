/*
 * Serializable holder pairing a length with a two-dimensional array of doubles.
 */
import java.io.Serializable;

public class Zeros implements Serializable {
    public int length;
    public double[][] data;
    public Zeros(int length, double[][] data)
    {
        this.length=length;
        this.data=data;
    }
}
