/*
 * Holds an optional min/max range read from the klic_minmax parameter, enabled only when both
 * values parse as numbers. init sets the limits without enabling them.
 */
import java.util.Properties;

public class DataMinMax {
    private double realMin;
    private double realMax;
    private boolean enableMinMax;

    public void LoadParameters(Properties properties, String klic) {
        String param;
        try {
            param=properties.getProperty(klic+"_minmax");
            // With no klic_minmax key the range stays disabled and both limits stay 0.
            if (param!=null) {
                ParamParser pp=new ParamParser(param);
                String st=pp.getString("min");
                realMin=Double.parseDouble(st);
                st=pp.getString("max");
                realMax=Double.parseDouble(st);
                enableMinMax=true;
            }
        } catch (NumberFormatException ex) {
            // If min parses but max does not, the new min is kept while the range is disabled.
            enableMinMax=false;
        }
    }

    public void init(double min, double max) {
        realMin=min;
        realMax=max;
    }

    public double getMin() {
        return realMin;
    }

    public double getMax() {
        return realMax;
    }

    public boolean isEnable() {
        return enableMinMax;
    }

}
