import java.io.Serializable;
import java.util.Vector;

/**
 *  Helper class for reading/writing serialized data
 */

public class SerialData implements Serializable {
    public Vector data;
    /**
     * Wraps a Vector so it can be serialized; SectorCanvas draws its data.
     */
    public SerialData(Vector data)
    {
        this.data=data;
    }
}
